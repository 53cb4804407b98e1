package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.module.rendabex.HotGameInfo;

/**
 * Marks the hot game with this id and name as waiting.
 */
final class OpenHotGameBRunnable implements Runnable {

    private PersonalActivity activity;
    private final String gameId;
    private final String gameName;

    OpenHotGameBRunnable(PersonalActivity activity, String gameId, String gameName) {
	this.activity = activity;
	this.gameId = gameId;
	this.gameName = gameName;
    }

    @Override
    public final void run() {
	activity.updateGameState(HotGameInfo.STATE_WAITING, gameId, gameName);
    }
}
