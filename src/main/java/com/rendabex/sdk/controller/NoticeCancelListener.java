/*
 * Dismiss button of a notice dialog: it closes the dialog and posts NoticeShowTask, so the queue
 * moves on after this click returns.
 */
package com.rendabex.sdk.controller;

import android.view.View;

/** "Later" on a notice: closes it and shows the next one. */
final class NoticeCancelListener implements View.OnClickListener {
	private final ActivityController controller;

	NoticeCancelListener(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		controller.dismissAllDialogs();
		controller.handler.post(new NoticeShowTask(controller));
	}
}
