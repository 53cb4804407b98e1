/*
 * Negative button of the update-failed dialog, which gives up on the update and quits the app.
 */
package com.seltenor.sevn.game;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
	/**
	 * parent
	 */
	final UpdateFailedDialogRunnable parent;

	CancelDownloadListener(UpdateFailedDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface v, int id) {
		// The activity is reached through the dialog runnable and then its download runnable;
		// exitApp does the shutdown on a new thread.
		parent.parent.activity.exitApp();
	}
}
