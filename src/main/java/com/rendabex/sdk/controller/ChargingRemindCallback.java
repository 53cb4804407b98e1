/*
 * Fires once the charging reminder's reward completes and asks for the cost again: type "2" when
 * pkStyle is "PkStyleOne", and "1" otherwise, a null pkStyle included.
 */
package com.rendabex.sdk.controller;

import com.rendabex.sdk.controller.view.Callback;

/** A reward came in while the charging reminder showed: the cost is checked again. */
final class ChargingRemindCallback implements Callback {
	private final ActivityController controller;

	ChargingRemindCallback(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void onComplete() {
		ActivityController.sendChallengeSmsFor(controller, "PkStyleOne".equals(controller.pkStyle) ? "2" : "1");
	}
}
