package com.rendabex.sdk.module.battle;

import android.view.View;

/**
 * Starts the scoop animation, then asks for the next page of battles.
 */
final class StartBattleClickListener  implements  View.OnClickListener {
	private  BattleActivity activity;

	StartBattleClickListener(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void onClick(View buttonClicked) {
		if (this.activity.scoopItemLayout != null) {
			this.activity.scoopItemLayout.showScooping();
		}
		this.activity.reloadBattleList();
	}
}
