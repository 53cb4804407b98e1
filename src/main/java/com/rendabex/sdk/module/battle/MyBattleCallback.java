/*
 * BattleCallback for MyBattleActivity. startBattle does nothing. takeBattle sends a
 * BattleJoinRequest for the selected battle's bid and bbid, then clears the selection.
 */
package com.rendabex.sdk.module.battle;

import com.rendabex.sdk.controller.battle.BattleJoinRequest;

final class MyBattleCallback  implements  BattleCallback {
	private MyBattleActivity activity;

	MyBattleCallback(MyBattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void startBattle() {
	}

	@Override
	public final void takeBattle() {
		if (this.activity.selectedBattle != null) {
			String bid = this.activity.selectedBattle.bid;
			String bbid = this.activity.selectedBattle.bbid;
			String from = this.activity.getPageKey();
			new BattleJoinRequest(this.activity, bid, bbid, from).execute();
		}
		// Cleared even when no battle was selected, so each selection is used for at most one join
		// request.
		this.activity.selectedBattle = null;
	}
}
