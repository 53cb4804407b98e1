package com.rendabex.sdk.module.messagelist;

import android.widget.Toast;

/**
 * Same behaviour as ToastMessageRunnable: it shows a short toast with the given text.
 */
final class ToastTextRunnable implements Runnable {
	/** The activity. */
	private MessageListActivity activity;

	/** The toast text. */
	private final String toastText;

	/**
	 * Instantiates a new toast text runnable.
	 * 
	 * @param messageListActivity
	 *            the message list activity
	 * @param text
	 *            the text
	 */
	ToastTextRunnable(MessageListActivity messageListActivity, String text) {
		activity = messageListActivity;
		toastText = text;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// A duration of 0 is Toast.LENGTH_SHORT.
		Toast.makeText(activity.context, toastText, 0).show();
	}
}
