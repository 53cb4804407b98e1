/*
 * OK button of the update-failed dialog: retries the download after a network error and quits
 * after a file error.
 */
package com.seltenor.sevn.game;

import android.content.DialogInterface;

final class RetryDownloadListener implements DialogInterface.OnClickListener {
	/**
	 * parent
	 */
	final UpdateFailedDialogRunnable parent;

	RetryDownloadListener(UpdateFailedDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface v, int id) {
		// downloadError 0 restarts the download with the current activity as context; 1 (file
		// could not be created) exits instead of retrying.
		if (GameActivity.downloadError == 0)
			parent.parent.activity.startUpdate(GameActivity.getInstance());
		else
			parent.parent.activity.exitApp();

	}
}
