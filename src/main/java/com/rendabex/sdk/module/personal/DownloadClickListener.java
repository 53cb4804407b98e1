/*
 * Holds one game's download details and, on click, posts a DownloadTaskRunnable with them to the
 * activity's handler.
 */
package com.rendabex.sdk.module.personal;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {

    /**
     * Package-visible because DownloadTaskRunnable reaches the activity through this owner field.
     */
    PersonalActivity activity;
    private final String url;
    private final String gameName;
    private final String fileName;
    private final String gameId;

    DownloadClickListener(PersonalActivity activity, String url, String gameName, String fileName, String gameId) {
	super();
	this.activity = activity;
	this.url = url;
	this.gameName = gameName;
	this.fileName = fileName;
	this.gameId = gameId;
    }

    @Override
    public final void onClick(View v) {
	activity.handler.post(new DownloadTaskRunnable(this, url, gameName, fileName, gameId));
    }
}
