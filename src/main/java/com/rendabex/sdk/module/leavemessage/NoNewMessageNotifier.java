/*
 * Posted on a load failure with the server's description. It toasts that text, then shows the
 * fixed no-new-messages error in the footer.
 */
package com.rendabex.sdk.module.leavemessage;

import android.widget.Toast;

import com.rendabex.sdk.controller.view.FooterViewLayout;

final class NoNewMessageNotifier implements Runnable {
	private LeaveMessageActivity activity;
	private final String message;

	NoNewMessageNotifier(LeaveMessageActivity leaveMessageActivity, String message2) {
		this.activity = leaveMessageActivity;
		this.message = message2;
	}

	public final void run() {
		Toast.makeText(this.activity.context, this.message, 0).show();
		// The board and its footer are each checked, so the toast still appears when either is
		// absent.
		if (this.activity.boardLayout != null) {
			FooterViewLayout footer = this.activity.boardLayout.getFooterView();
			if (footer != null)
				footer.showError("没有新的留言信息");
		}
	}
}
