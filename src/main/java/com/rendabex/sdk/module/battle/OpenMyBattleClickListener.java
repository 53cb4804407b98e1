/*
 * Button handler on BattleActivity that opens MyBattleActivity with an explicit Intent carrying no
 * extras, placing that list on top of the battle screen.
 */
package com.rendabex.sdk.module.battle;

import android.content.Intent;
import android.view.View;

final class OpenMyBattleClickListener implements  View.OnClickListener {
	private  BattleActivity activity;

	OpenMyBattleClickListener(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void onClick(View buttonClicked) {
		Intent intent = new Intent(this.activity, MyBattleActivity.class);
		this.activity.startActivity(intent);
	}
}
