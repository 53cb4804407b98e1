/*
 * Shows the given message as an error in the MyBattleActivity footer; since it touches a view, it
 * belongs on the UI thread.
 */
package com.rendabex.sdk.module.battle;

final class ShowMessageRunnable implements Runnable {
	
	private MyBattleActivity activity;
	private final String message;
	
	ShowMessageRunnable(MyBattleActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public final void run() {
        activity.footerLayout.showError(this.message);
	}
	
}
