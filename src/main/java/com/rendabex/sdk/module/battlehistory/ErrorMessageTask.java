/*
 * Runs on the UI thread after a history error message arrives, showing the empty-list footer text
 * and a toast with the server's message.
 */
package com.rendabex.sdk.module.battlehistory;

import com.rendabex.sdk.util.Tool;

final class ErrorMessageTask implements Runnable {
	private BattleHistoryActivity activity = null;
	private final String message;

	ErrorMessageTask(BattleHistoryActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	/* 函数说明：通知用户信息 */
	@Override
	public final void run() {
		activity.historyList.showEmptyMessage();
		Tool.showToast(message);
	}
}
