/*
 * Delete button of the confirmation dialog: sends what 5 so MessageHandler removes the selected
 * message, then closes the dialogs.
 */
package com.rendabex.sdk.module.leavemessage;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	private LeaveMessageActivity activity;

	RefreshClickListener(LeaveMessageActivity activity2) {
		this.activity = activity2;
	}

	public final void onClick(View v) {
		this.activity.boardHandler.sendEmptyMessage(5);
		this.activity.dismissAllDialogs();
	}
}
