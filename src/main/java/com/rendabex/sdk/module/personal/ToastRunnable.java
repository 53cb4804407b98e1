/*
 * Holds a message string and shows it as a toast through Tool.showToast each time it runs.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.util.Tool;

final class ToastRunnable implements Runnable {
    private final String message;

    ToastRunnable(String message) {
	super();
	this.message = message;
    }

    @Override
    public final void run() {
	Tool.showToast(message);
    }
}
