/*
 * Writes "加载失败" into the tip, then passes the error text to Tool.showToast.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.util.Tool;

/**
 * The visitors could not be fetched: the tip says so (a tap on it tries again) and the error is
 * shown.
 */
final class SubmitResultRunnable implements Runnable {
	private PersonalActivity activity;
	private final String message;

	SubmitResultRunnable(PersonalActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		// The tip is checked for null because the page may not have created it; the toast is shown
		// either way.
		if (activity.tipView != null) {
			activity.tipView.setText("加载失败");
		}
		Tool.showToast(message);
	}
}
