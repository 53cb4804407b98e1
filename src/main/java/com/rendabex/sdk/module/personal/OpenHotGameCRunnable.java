package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.module.rendabex.HotGameInfo;

/**
 * Marks a game as loading, looked up by id only.
 */
final class OpenHotGameCRunnable implements Runnable {

    private PersonalActivity activity;
    private final String gameId;

    OpenHotGameCRunnable(PersonalActivity activity, String gameId) {
	this.activity = activity;
	this.gameId = gameId;
    }

    @Override
    public final void run() {
	activity.updateGameStateById(HotGameInfo.STATE_LOADING, gameId);
    }
}
