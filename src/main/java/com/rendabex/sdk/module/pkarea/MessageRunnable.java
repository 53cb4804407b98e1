/*
 * Holds a message and shows it as a toast on whatever thread runs it.
 */
package com.rendabex.sdk.module.pkarea;

import com.rendabex.sdk.util.Tool;

final class MessageRunnable implements Runnable {

	private final String message;
	MessageRunnable(String message) {
		this.message = message;
	}
	public final void run(){
		Tool.showToast(message);
	}
}
