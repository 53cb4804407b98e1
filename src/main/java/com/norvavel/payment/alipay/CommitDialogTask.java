/*
 * Waits on a background thread, then closes the box on the UI thread.
 */
package com.norvavel.payment.alipay;

import android.os.AsyncTask;

/**
 * Closes the card result box, which has no button, after the person had time to read it;
 * closing it reports the result (CommitDismissListener).
 */
public class CommitDialogTask extends AsyncTask<Object, Void, Object> {
	private static final long SHOWN = 3000;
	private final PayCommitTask task;

	public CommitDialogTask(PayCommitTask task) {
		this.task = task;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			Thread.sleep(SHOWN);
		} catch (InterruptedException e) {
			// An interrupted wait is only logged, and the box is still closed, just sooner.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Skips a box that was never created or that the person has already closed.
		if (task.dialog != null && task.dialog.isShowing()) {
			task.dialog.dismiss();
		}
	}
}
