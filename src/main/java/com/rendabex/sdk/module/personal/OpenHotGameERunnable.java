package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.module.rendabex.HotGameInfo;

/**
 * Marks the hot game with this id and name as failed.
 */
final class OpenHotGameERunnable implements Runnable {

    private PersonalActivity activity;
    private final String gameId;
    private final String gameName;

    OpenHotGameERunnable(PersonalActivity activity, String gameId, String gameName) {
	this.activity = activity;
	this.gameId = gameId;
	this.gameName = gameName;
    }

    @Override
    public final void run() {
	activity.updateGameState(HotGameInfo.STATE_ERROR, gameId, gameName);
    }
}
