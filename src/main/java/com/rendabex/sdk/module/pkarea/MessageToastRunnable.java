/*
 * Runnable that only shows its stored message through Tool.showToast and touches no activity
 * state.
 */
package com.rendabex.sdk.module.pkarea;

import com.rendabex.sdk.util.Tool;

/**
 * 显示提示
 */
final class MessageToastRunnable implements Runnable {
	private final String message;

	MessageToastRunnable(String message) {
		this.message = message;
	}

	@Override
	public final void run() {
		Tool.showToast(message);
	}
}
