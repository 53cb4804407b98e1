package com.rendabex.sdk.module.pkarea;

import com.rendabex.sdk.util.Tool;

/**
 * 显示提示处理器2
 */
final class ToastRunnable2 implements Runnable {
	private final String message;

	ToastRunnable2(String message) {
		this.message = message;
	}

	@Override
	public final void run() {
		// Shows the given message; it has no activity to update.
		Tool.showToast(message);
	}
}
