/*
 * Runnable whose run only calls the static BattleActivity.alwaysFalse.
 */
package com.rendabex.sdk.module.battle;

final class BattleCleanupRunnable implements Runnable {
	private BattleActivity activity;

	BattleCleanupRunnable(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void run() {
		BattleActivity.alwaysFalse();
	}
}
