/*
 * Carries the server's reply to a recorded user action. When run, it passes the reply's msgInfo to
 * Tool.showToast, so the user reads whatever reason text the server put there.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.controller.other.ClientCmdRecorderMessage;
import com.rendabex.sdk.util.Tool;

/**
 * The server refused the recorded user action: its reason is shown.
 */
final class MessageFailRunnable implements Runnable {
	private PersonalActivity activity;
	private final ClientCmdRecorderMessage result;

	MessageFailRunnable(PersonalActivity activity, ClientCmdRecorderMessage result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		Tool.showToast(result.msgInfo);
	}
}
