package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.module.rendabex.HotGameInfo;

/**
 * Marks the game of this download (unique code, file name) as waiting.
 */
final class OpenHotGameBRunnable implements Runnable {

    private PersonalActivity activity;
    private final String uniqCode;
    private final String fileName;

    OpenHotGameBRunnable(PersonalActivity activity, String uniqCode, String fileName) {
	this.activity = activity;
	this.uniqCode = uniqCode;
	this.fileName = fileName;
    }

    @Override
    public final void run() {
	activity.onDownloadStateChanged(HotGameInfo.STATE_WAITING, uniqCode, fileName);
    }
}
