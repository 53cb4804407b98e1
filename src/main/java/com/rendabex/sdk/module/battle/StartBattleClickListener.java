package com.rendabex.sdk.module.battle;

import android.view.View;

/**
 * Starts the scoop animation, then calls the activity's access$500 helper.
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
		BattleActivity.access$500(this.activity);
	}
}
