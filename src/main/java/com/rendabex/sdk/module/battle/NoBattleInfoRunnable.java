/*
 * Switches the footer of MyBattleActivity's list to an error row saying there is no battle
 * information.
 */
package com.rendabex.sdk.module.battle;

final class NoBattleInfoRunnable implements Runnable {

	private  MyBattleActivity activity;

	NoBattleInfoRunnable(MyBattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void run() {
		activity.footerLayout.showError("没有战局信息");
	}
}
