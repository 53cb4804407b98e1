/*
 * Runs on the UI thread when a history request fails, showing the empty-list footer text and a
 * toast with the response's msgInfo.
 */
package com.rendabex.sdk.module.battlehistory;

import com.rendabex.sdk.controller.battle.HistoryResponse;
import com.rendabex.sdk.util.Tool;

final class ErrorResultTask implements Runnable {
	private BattleHistoryActivity activity = null;
	private final HistoryResponse response;

	ErrorResultTask(BattleHistoryActivity activity, HistoryResponse response) {
		this.activity = activity;
		this.response = response;
	}

	/* 函数说明：通知用户发生的错误 */
	@Override
	public final void run() {
		activity.historyList.showEmptyMessage();
		Tool.showToast(response.msgInfo);
	}
}
