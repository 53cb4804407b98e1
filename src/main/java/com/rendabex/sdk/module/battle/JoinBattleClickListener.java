/*
 * Handles the join button on BattleActivity. With no battles loaded it toasts the user to tap
 * scoop again; otherwise it opens the style-one prompt with the shown battle's cost.
 */
package com.rendabex.sdk.module.battle;

import android.view.View;

final class JoinBattleClickListener implements View.OnClickListener {
	private BattleActivity activity;

	JoinBattleClickListener(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void onClick(View buttonClicked) {
		if (this.activity.battles == null || this.activity.battles.isEmpty()) {
			this.activity.runOnUiThread(new ClickAgainToastRunnable());
		} else {
			// Cost stays 0 when no battle is shown in footerView, so the prompt receives "0".
			int cost = 0;
			if (this.activity.footerView != null) {
				cost = this.activity.footerView.cost;
			}
			this.activity.prepareStyleOneBattle(this.activity.dataListener, String.valueOf(cost));
		}
	}
}
