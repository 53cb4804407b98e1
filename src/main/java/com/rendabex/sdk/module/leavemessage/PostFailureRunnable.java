/*
 * Run on the UI thread when onChatFailure fires; it shows the same send-failure toast.
 */
package com.rendabex.sdk.module.leavemessage;

import android.widget.Toast;

final class PostFailureRunnable implements Runnable {
	private LeaveMessageActivity activity;

	PostFailureRunnable(LeaveMessageActivity a) {
		this.activity = a;
	}

	public final void run() {
		Toast.makeText(this.activity, "留言失败", 0).show();
	}
}
