/*
 * Wraps BattleActivity.reload in a Runnable so the call can be posted or run on the UI thread.
 */
package com.rendabex.sdk.module.battle;

final class BattleReloadRunnable implements  Runnable {

	private  BattleActivity activity;

	BattleReloadRunnable(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void run() {
		this.activity.reload();
	}
}
