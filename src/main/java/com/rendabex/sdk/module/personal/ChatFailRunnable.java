/*
 * Holds the refused UserChatRequest, taken at construction, and when run shows its msgInfo in a
 * toast.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.controller.message.UserChatRequest;
import com.rendabex.sdk.util.Tool;

/**
 * The server refused the message: its reason is shown.
 */
final class ChatFailRunnable implements Runnable {
	private final UserChatRequest result;

	ChatFailRunnable(UserChatRequest result) {
		this.result = result;
	}

	@Override
	public final void run() {
		Tool.showToast(result.msgInfo);
	}
}
