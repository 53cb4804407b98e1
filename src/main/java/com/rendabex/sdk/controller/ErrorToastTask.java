/*
 * Runnable that shows a fixed message through Tool.showToast, which takes no activity, so the task
 * holds no activity reference.
 */
package com.rendabex.sdk.controller;

import com.rendabex.sdk.util.Tool;

/**
 * 显示提示处理器2
 */
public final class ErrorToastTask implements Runnable {
	private final String message;

	public ErrorToastTask(String message) {
		this.message = message;
	}

	@Override
	public final void run() {
		// Shows the given message; it has no activity to update.
		Tool.showToast(message);
	}
}
