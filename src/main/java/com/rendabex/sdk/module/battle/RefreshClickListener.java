/*
 * Refresh button handler that calls the static BattleActivity.triggerUserList with its activity.
 */
package com.rendabex.sdk.module.battle;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	private BattleActivity activity;

	RefreshClickListener(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void onClick(View buttonClicked) {
		BattleActivity.triggerUserList(this.activity);
	}
}
