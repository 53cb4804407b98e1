/*
 * Shows the msgInfo text of a history response as an error in the MyBattleActivity footer; result
 * must not be null when this runs.
 */
package com.rendabex.sdk.module.battle;

import com.rendabex.sdk.controller.battle.HistoryResponse;

final class ShowResultRunnable implements Runnable {
	
	private MyBattleActivity activity;
	private final HistoryResponse result;
	
	ShowResultRunnable(MyBattleActivity activity, HistoryResponse result) {
		this.activity = activity;
		this.result = result;
	}
	
	@Override
	public final void run() {
        activity.footerLayout.showError(result.msgInfo);
	}
	
}
