/*
 * Cancel button of the delete confirmation: clicking it only closes every open dialog and deletes
 * nothing.
 */
package com.rendabex.sdk.module.leavemessage;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private LeaveMessageActivity activity;

	CancelClickListener(LeaveMessageActivity leaveMessageActivity) {
		this.activity = leaveMessageActivity;
	}

	public final void onClick(View v) {
		this.activity.dismissAllDialogs();
	}
}
