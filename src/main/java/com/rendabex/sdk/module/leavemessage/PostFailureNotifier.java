/*
 * Run on the UI thread when onChatError fires; it shows the fixed send-failure toast.
 */
package com.rendabex.sdk.module.leavemessage;

import android.widget.Toast;

final class PostFailureNotifier implements Runnable {
	private LeaveMessageActivity activity;

	PostFailureNotifier(LeaveMessageActivity activity2) {
		this.activity = activity2;
	}

	public final void run() {
		Toast.makeText(this.activity, "留言失败", 0).show();
	}
}
