/*
 * Shows the stored text as a short toast on the activity's context; a duration of 0 equals
 * Toast.LENGTH_SHORT.
 */
package com.rendabex.sdk.module.messagelist;

import android.widget.Toast;

final class ToastMessageRunnable implements Runnable {

	private MessageListActivity activity;
	private final String toastText;

	ToastMessageRunnable(MessageListActivity a, String text) {
		activity = a;
		toastText = text;
	}

	@Override
	public final void run() {
		Toast.makeText(activity.context, toastText, 0).show();
	}
}
