package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.module.rendabex.HotGameInfo;

/**
 * Marks a game as loading, looked up by its unique code only.
 */
final class OpenHotGameCRunnable implements Runnable {

    private PersonalActivity activity;
    private final String uniqCode;

    OpenHotGameCRunnable(PersonalActivity activity, String uniqCode) {
	this.activity = activity;
	this.uniqCode = uniqCode;
    }

    @Override
    public final void run() {
	activity.updateGameStateById(HotGameInfo.STATE_LOADING, uniqCode);
    }
}
