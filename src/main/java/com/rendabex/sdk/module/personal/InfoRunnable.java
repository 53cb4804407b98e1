/*
 * Carries the text of a failed profile fetch. When run, it passes that text unchanged to
 * Tool.showToast and touches nothing else on the page.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.util.Tool;

/**
 * The profile could not be fetched: the error is shown.
 */
final class InfoRunnable implements Runnable {
	private PersonalActivity activity;
	private final String message;

	InfoRunnable(PersonalActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		Tool.showToast(message);
	}
}
