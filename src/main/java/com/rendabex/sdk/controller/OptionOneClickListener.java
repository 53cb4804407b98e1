/*
 * Click handler of the SMS payment option: it shows the multi-charge confirm dialog. Confirming
 * closes the dialogs and has the controller check the SMS limit before sending; cancelling only
 * closes them.
 */
package com.rendabex.sdk.controller;

import android.view.View;

/** Pay by SMS: asks to confirm the price of the messages, then sends them within the daily limit. */
final class OptionOneClickListener implements View.OnClickListener {
	private final ActivityController controller;

	OptionOneClickListener(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		controller.showMultiChargeConfirm(new View.OnClickListener() {
			public void onClick(View v) {
				controller.dismissAllDialogs();
				controller.checkSmsLimitAndSend();
			}
		}, new ConfirmCancelListener(controller));
	}
}
