/*
 * Shows an error string in the shake layout, reloading the activity first when autoRefresh is set.
 * A missing shakeItemLayout skips only the message, not the reload.
 */
package com.rendabex.sdk.module.battle;

final class ErrorMessageRunnable implements Runnable {

	private BattleActivity activity;
	private final String message;

	ErrorMessageRunnable(BattleActivity context, String msg) {
		this.activity = context;
		this.message = msg;
	}

	@Override
	public final void run() {
		if (this.activity.autoRefresh) {
			this.activity.reload();
		}
		if (this.activity.shakeItemLayout != null) {
			this.activity.shakeItemLayout.showMessage(this.message);
		}
	}
}
