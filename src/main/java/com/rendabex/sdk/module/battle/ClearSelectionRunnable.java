/*
 * Stops the scoop animation and clears the battle shown in the scoop layout. Does nothing when the
 * activity has no scoopItemLayout.
 */
package com.rendabex.sdk.module.battle;

final class ClearSelectionRunnable implements Runnable {
	private BattleActivity activity;

	ClearSelectionRunnable(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void run() {
		if (activity.scoopItemLayout != null) {
			activity.scoopItemLayout.hideScooping();
			activity.scoopItemLayout.setData(null);
		}
	}
}
