/*
 * Puts the shake layout into its loading state with a "loading" text. It does nothing when the
 * activity has no shakeItemLayout.
 */
package com.rendabex.sdk.module.battle;

final class ShowLoadingRunnable implements Runnable {
	private BattleActivity activity;

	ShowLoadingRunnable(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void run() {
		if (activity.shakeItemLayout != null) {
			activity.shakeItemLayout.showLoading("正在加载...");
		}
	}
}
