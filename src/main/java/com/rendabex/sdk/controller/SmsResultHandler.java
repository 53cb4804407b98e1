/*
 * Service callback of the controller's SMS sends. It branches on controller.smsKind and on whether
 * sentSmsContents holds the charge's messages.
 */
package com.rendabex.sdk.controller;

import com.rendabex.sdk.module.service.ServiceCallback;

/**
 * Hears how the page's SMS went. A charge of several messages counts each sent one until all
 * are out; a single charge or a bind goes on through onSmsSent. A charge message that failed is
 * sent again (three times at most); any other failure ends the charge.
 */
final class SmsResultHandler implements ServiceCallback {
	private final ActivityController controller;

	SmsResultHandler(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void onNoSimCard() {
		// Posted to the UI thread because SmsUnavailableTask shows a toast and closes dialogs.
		controller.runOnUiThread(new SmsUnavailableTask(controller));
	}

	@Override
	public final void onSending() {
	}

	@Override
	public final void onSendResult(boolean ok, int resultCode, int partIndex) {
		// A part that was sent needs nothing here; onSendSuccess carries the flow on.
		if (ok) {
			return;
		}
		if (controller.smsKind == ActivityController.KIND_CHARGE && controller.sentSmsContents != null) {
			ActivityController.retryChargeSms(controller);
		} else {
			controller.showChargeFailed();
		}
	}

	@Override
	public final void onSendSuccess() {
		if (controller.smsKind == ActivityController.KIND_CHARGE && controller.sentSmsContents != null) {
			// smsCount is parsed as the number of messages in the charge; for example, "3" gives
			// 3.
			ActivityController.handleChargeSmsSent(controller, Integer.parseInt(controller.smsCount));
		} else {
			controller.onSmsSent();
		}
	}
}
