/*
 * Handles a click on one battle row: it logs the view tag, view id and battle name, then passes
 * its battle to selectBattle on the adapter's context, which is cast to MyBattleActivity.
 */
package com.rendabex.sdk.module.battle;

import android.view.View;

import com.rendabex.sdk.module.battle.model.BattleItem;
import com.rendabex.sdk.util.CSLog;

final class BattleItemClickListener implements View.OnClickListener {
	
	private BattleItemAdapter adapter;
	private final BattleItem item;
	
	BattleItemClickListener(BattleItemAdapter adapter, BattleItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final void onClick(View view) {
		CSLog.info(BattleItemAdapter.class, "onClick", "--v.getTag():"
				+ view.getTag() + "|v.getId():" + view.getId()
				+ "|battle:" + this.item.name);
		
		((MyBattleActivity) this.adapter.context).selectBattle(item);
	}

}
