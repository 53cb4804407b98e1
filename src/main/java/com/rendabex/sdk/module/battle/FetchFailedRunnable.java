/*
 * Toasts that the battle list could not be fetched. If the scoop layout exists, it then stops the
 * scoop animation and clears the layout's battle.
 */
package com.rendabex.sdk.module.battle;

import com.rendabex.sdk.util.Tool;

final class FetchFailedRunnable implements Runnable {
	private BattleActivity activity;

	FetchFailedRunnable(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void run() {
		Tool.showToast("获取战局列表失败!");
		if (activity.scoopItemLayout != null) {
			activity.scoopItemLayout.hideScooping();
			activity.scoopItemLayout.setData(null);
		}
	}
}
