/*
 * Shows a fixed success toast when run; it holds no state.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.util.Tool;

/**
 * The message was left.
 */
final class ChatResultRunnable implements Runnable {
	ChatResultRunnable() {
	}

	@Override
	public final void run() {
		Tool.showToast("留言成功");
	}
}
