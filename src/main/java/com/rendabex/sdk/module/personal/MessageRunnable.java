/*
 * Carries a text for the user. When run, it passes the text unchanged to Tool.showToast and leaves
 * the page's views alone.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.util.Tool;

/**
 * A message for the user is shown.
 */
final class MessageRunnable implements Runnable {
	private PersonalActivity activity;
	private final String message;

	MessageRunnable(PersonalActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		Tool.showToast(message);
	}
}
