/*
 * Carries the server's reply to a recorded user action but never reads its contents. When run, it
 * only writes a debug line through CSLog.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.controller.other.ClientCmdRecorderMessage;
import com.rendabex.sdk.util.CSLog;

/**
 * The server took the recorded user action; there is nothing to show for it.
 */
final class MessageResultRunnable implements Runnable {
	private PersonalActivity activity;
	private final ClientCmdRecorderMessage result;

	MessageResultRunnable(PersonalActivity activity, ClientCmdRecorderMessage result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		// activity.userId is read when run executes, so the log names the user the page shows at
		// that moment.
		CSLog.debug(PersonalActivity.class, "user action recorded for " + activity.userId);
	}
}
