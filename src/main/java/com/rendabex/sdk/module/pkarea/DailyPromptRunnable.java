/*
 * Holds the page and, when run, only calls activity.showPkTip; it carries no data of its own.
 */
package com.rendabex.sdk.module.pkarea;

/**
 * Shows the PK tip (the daily prompt) on the UI thread.
 */
final class DailyPromptRunnable implements Runnable {
	private PkAreaActivity activity;

	DailyPromptRunnable(PkAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showPkTip();
	}
}
