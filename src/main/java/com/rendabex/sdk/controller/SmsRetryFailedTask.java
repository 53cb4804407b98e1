/*
 * Runnable that shows the charge-failed state through the controller, so giving up can be posted
 * to the UI thread.
 */
package com.rendabex.sdk.controller;

/** The charge SMS failed three times more: the charge is given up. */
final class SmsRetryFailedTask implements Runnable {
	private final ActivityController controller;

	SmsRetryFailedTask(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.showChargeFailed();
	}
}
