/*
 * Runnable wrapper that lets a top bar redraw be posted to the UI thread.
 */
package com.rendabex.sdk.controller;

/** Redraws the top bar on the UI thread. */
final class UiRefreshTask implements Runnable {
	private final ActivityController controller;

	UiRefreshTask(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.refreshTopBar();
	}
}
