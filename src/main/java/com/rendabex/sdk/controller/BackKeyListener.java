/*
 * Reacts only to the release of Back. Key-down and every other key return false, so the dialog
 * handles them as usual.
 */
package com.rendabex.sdk.controller;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on a view dialog: forgets the key listener and closes the dialog. */
final class BackKeyListener implements DialogInterface.OnKeyListener {
	private final ActivityController controller;

	BackKeyListener(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			ActivityController.clearDialogKeyListener(controller);
			controller.dismissAllDialogs();
			// Returning true consumes the event, so the dialog's own Back handling doesn't run as
			// well.
			return true;
		}
		return false;
	}
}
