/*
 * Runnable whose run only calls the static BattleActivity.alwaysFalse.
 */
package com.rendabex.sdk.module.battle;

final class BattleRefreshRunnable implements Runnable {
	private BattleActivity activity;

	BattleRefreshRunnable(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void run() {
		BattleActivity.alwaysFalse();
	}
}
