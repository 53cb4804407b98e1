/*
 * Turns the two BattleCallback actions into requests for a BattleActivity. startBattle sends a
 * ChallengeRequest built from the selected user ids, the activity's listTitle and its page key.
 * takeBattle sends a BattleJoinRequest for the battle held in footerView.
 */
package com.rendabex.sdk.module.battle;

import com.rendabex.sdk.controller.battle.BattleJoinRequest;
import com.rendabex.sdk.controller.battle.ChallengeRequest;
import com.rendabex.sdk.util.CSLog;

final class BattleCallbackImpl implements BattleCallback {
	private BattleActivity activity;

	BattleCallbackImpl(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void startBattle() {
		// The selected ids come from a static helper on the activity, so this callback keeps no
		// selection of its own.
		String vsuids = BattleActivity.getSelectedUserIds(this.activity);
		String from = this.activity.getPageKey();
		CSLog.debug(BattleActivity.class, "startBattle", "vsuids:" + vsuids + "|talk:" + this.activity.listTitle + "|from:" +
				from);
		new ChallengeRequest(this.activity, vsuids, this.activity.listTitle, from).execute();
	}

	@Override
	public final void takeBattle() {
		// With no footerView battle chosen, takeBattle sends nothing and logs nothing.
		if (this.activity.footerView != null) {
			String bid = this.activity.footerView.bid;
			String bbid = this.activity.footerView.bbid;
			String from = this.activity.getPageKey();
			CSLog.debug(BattleActivity.class, "takeBattle", "bid:" + bid + "|bbid:" + bbid + "|from:" + from);
			new BattleJoinRequest(this.activity, bid, bbid, from).execute();
		}
	}
}
