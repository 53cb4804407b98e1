/*
 * Fills the battle screen from activity state. The shake layout switches to its grid and shows
 * pendingUsers, and the battle layout's talk text is set from title. Each layout is skipped when
 * null.
 */
package com.rendabex.sdk.module.battle;

final class InitViewsRunnable  implements  Runnable {
	private  BattleActivity activity;

	InitViewsRunnable(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void run() {
		if (this.activity.shakeItemLayout != null) {
			this.activity.shakeItemLayout.showGrid();
			this.activity.shakeItemLayout.setItems(this.activity.pendingUsers);
		}
		if (this.activity.battleLayout != null) {
			this.activity.battleLayout.setTalk(this.activity.title);
		}
	}
}
