/*
 * Run on the UI thread after a message is sent. It toasts success, then appends the message using
 * the user id, content and date carried by the chat request.
 */
package com.rendabex.sdk.module.leavemessage;

import android.widget.Toast;

import com.rendabex.sdk.controller.message.UserChatRequest;

final class PostSuccessRunnable implements Runnable {
	private LeaveMessageActivity activity;
	private final UserChatRequest result;

	PostSuccessRunnable(LeaveMessageActivity activity2,
			UserChatRequest result2) {
		this.activity = activity2;
		this.result = result2;
	}

	public final void run() {
		// 留言成功
		Toast.makeText(this.activity, "留言成功", 0).show();
		LeaveMessageActivity.appendMessage(this.activity,
				this.result.getUserId(), this.result.getContent(),
				this.result.getDate());
	}
}
