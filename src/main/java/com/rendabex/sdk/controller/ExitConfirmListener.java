/*
 * Confirm button of the exit dialog.
 */
package com.rendabex.sdk.controller;

import android.view.View;

/** Leaves the arena: stops the image loader and closes every SDK page. */
final class ExitConfirmListener implements View.OnClickListener {
	private final ActivityController controller;

	ExitConfirmListener(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		// Dialogs close before ActivityManager.finishAll() finishes their activities.
		controller.dismissAllDialogs();
		// The image loader stops before the pages go away.
		ActivityController.stopImageLoader();
		ActivityManager.finishAll();
	}
}
