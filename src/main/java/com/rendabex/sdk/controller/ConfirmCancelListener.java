/*
 * Shared cancel button of the confirm dialogs: it closes every dialog the controller shows and
 * does nothing else, so the page stays as it was.
 */
package com.rendabex.sdk.controller;

import android.view.View;

/** Closes the dialog and stays on the page. */
final class ConfirmCancelListener implements View.OnClickListener {
	private final ActivityController controller;

	ConfirmCancelListener(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		controller.dismissAllDialogs();
	}
}
