/*
 * Click handler of the bind-phone row: it shows the bind confirm dialog, whose confirm button
 * sends the bind SMS and whose cancel button only closes the dialogs.
 */
package com.rendabex.sdk.controller;

import android.view.View;

/** Task row 48, bind the phone: asks to confirm, then sends the bind SMS. */
final class Option48ClickListener implements View.OnClickListener {
	private final ActivityController controller;

	Option48ClickListener(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		controller.showBindConfirm(new View.OnClickListener() {
			public void onClick(View v) {
				controller.sendBindSms();
			}
		}, new ConfirmCancelListener(controller));
	}
}
