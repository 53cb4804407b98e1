/*
 * Posted on a load error with the error string. Like the failure path, it toasts the text and then
 * shows the fixed no-new-messages error in the board's footer when the board and footer exist.
 */
package com.rendabex.sdk.module.leavemessage;

import android.widget.Toast;

import com.rendabex.sdk.controller.view.FooterViewLayout;

final class NoNewMessageRunnable implements Runnable {
	private LeaveMessageActivity activity;
	private final String message;

	NoNewMessageRunnable(LeaveMessageActivity activity, String msg) {
		this.activity = activity;
		this.message = msg;
	}

	public final void run() {
		Toast.makeText(this.activity.context, this.message, 0).show();
		if (this.activity.boardLayout != null) {
			FooterViewLayout footer = this.activity.boardLayout.getFooterView();
			if (footer != null)
				footer.showError("没有新的留言信息");
		}
	}
}
