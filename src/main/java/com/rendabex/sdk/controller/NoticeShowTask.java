/*
 * Runnable posted by the notice buttons; running it asks the controller for the next notice in its
 * queue.
 */
package com.rendabex.sdk.controller;

/** Shows the next queued notice. */
final class NoticeShowTask implements Runnable {
	private final ActivityController controller;

	NoticeShowTask(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.showNextNotice();
	}
}
