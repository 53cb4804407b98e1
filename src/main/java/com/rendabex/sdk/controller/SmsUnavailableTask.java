/*
 * Runnable posted when no SIM card is present: it closes the dialogs first, then toasts that the
 * SMS cannot be sent.
 */
package com.rendabex.sdk.controller;

import android.widget.Toast;

/** No SIM card to send the SMS from: says so and closes the dialogs. */
final class SmsUnavailableTask implements Runnable {
	private final ActivityController controller;

	SmsUnavailableTask(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.dismissAllDialogs();
		Toast.makeText(controller, "无法发送短信，请检查SIM卡", Toast.LENGTH_SHORT).show();
	}
}
