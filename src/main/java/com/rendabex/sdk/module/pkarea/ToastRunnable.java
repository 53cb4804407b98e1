/*
 * Carries a fixed message so a toast can be shown later through any Runnable queue.
 */
package com.rendabex.sdk.module.pkarea;

import com.rendabex.sdk.util.Tool;

final class ToastRunnable implements Runnable {

	private final String message;
	ToastRunnable(String message) {
		this.message = message;
	}
	public final void run(){
		Tool.showToast(message);
	}
}
