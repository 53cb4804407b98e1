/*
 * Handles a tap on a row in MyBattleActivity's list. It reads the BattleItem at the tapped
 * position, stores it as the activity's selectedBattle, and passes it to selectBattle, which opens
 * a prompt with that battle's cost.
 */
package com.rendabex.sdk.module.battle;

import android.view.View;
import android.widget.AdapterView;

import com.rendabex.sdk.module.battle.model.BattleItem;

final class BattleItemClickListener2 implements AdapterView.OnItemClickListener {
	private MyBattleActivity activity;

	BattleItemClickListener2(MyBattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		BattleItem battleFootBallItem = (BattleItem) parent.getItemAtPosition(position);
		activity.selectedBattle = battleFootBallItem;
		this.activity.selectBattle(activity.selectedBattle);
	}
}
