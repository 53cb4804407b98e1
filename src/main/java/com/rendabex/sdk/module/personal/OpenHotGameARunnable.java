/*
 * Captures a game id and name. When run, it passes them with STATE_NONE to the activity's
 * onDownloadStateChanged, which returns that game's download state to none.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.module.rendabex.HotGameInfo;

final class OpenHotGameARunnable implements Runnable {

    private PersonalActivity activity;
    private final String gameId;
    private final String gameName;

    OpenHotGameARunnable(PersonalActivity activity, String gameId, String gameName) {
	this.activity = activity;
	this.gameId = gameId;
	this.gameName = gameName;
    }

    @Override
    public final void run() {
	activity.onDownloadStateChanged(HotGameInfo.STATE_NONE, gameId, gameName);
    }
}
