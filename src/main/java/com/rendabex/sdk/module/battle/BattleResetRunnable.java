/*
 * Runnable whose run only calls the static BattleActivity.alwaysFalse.
 */
package com.rendabex.sdk.module.battle;

final class BattleResetRunnable implements Runnable {
	private BattleActivity activity;

	BattleResetRunnable(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void run() {
		BattleActivity.alwaysFalse();
	}
}
