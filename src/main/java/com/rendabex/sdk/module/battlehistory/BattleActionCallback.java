/*
 * Turns the confirm actions of the battle dialog into server requests. startBattle sends the
 * chosen player names and challenge text that the click listener stored on the activity.
 * takeBattle sends the codes of the selected record. Both requests carry the activity's page key.
 */
package com.rendabex.sdk.module.battlehistory;

import com.rendabex.sdk.controller.battle.BattleJoinRequest;
import com.rendabex.sdk.controller.battle.ChallengeRequest;
import com.rendabex.sdk.module.battle.BattleCallback;
import com.rendabex.sdk.module.battle.model.BattleItem;

final class BattleActionCallback implements BattleCallback {
	BattleActionCallback(BattleHistoryActivity activity) {
		this.activity = activity;
	}

	private BattleHistoryActivity activity = null;

	@Override
	/* 函数说明：向服务器发起创建战书的请求 */
	public final void startBattle() {
		String cookie = activity.getPageKey();
		new ChallengeRequest(activity, activity.selectedNames, activity.challengeText, cookie).execute();
	}

	/* 函数说明：向服务器发起参加战书的请求 */
	@Override
	public final void takeBattle() {
		BattleItem battle = activity.selectedBattle;
		// With no record selected, takeBattle sends nothing.
		if (battle != null) {
			String battlecode = battle.bid;
			String challengerNames = battle.bbid;
			String cookie = activity.getPageKey();
			new BattleJoinRequest(activity, battlecode, challengerNames, cookie).execute();
		}
	}
}
