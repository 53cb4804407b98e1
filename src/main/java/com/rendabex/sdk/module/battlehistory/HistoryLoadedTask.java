/*
 * Applies a loaded history page on the UI thread. It appends the records, then shows the empty
 * message, advances the page or hides the footer. Finally it clears the loading flag.
 */
package com.rendabex.sdk.module.battlehistory;

import com.rendabex.sdk.controller.battle.HistoryResponse;
import com.rendabex.sdk.module.battle.model.BattleItem;

import java.util.ArrayList;

final class HistoryLoadedTask implements Runnable {
	private BattleHistoryActivity activity = null;
	private final HistoryResponse response;

	HistoryLoadedTask(BattleHistoryActivity activity, HistoryResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run() {
		ArrayList<BattleItem> records = (ArrayList<BattleItem>) response.getBattles(); // 获取战书数据信息集合
		for (BattleItem item : records) {
			activity.records.add(item); // 将战书数据信息加入列表中
		}
		// Zero records overall marks the end and shows the empty footer.
		if (activity.records.size() == 0) {
			activity.historyList.markReachedEnd();
			activity.historyList.showEmptyMessage();
		} else {
			// For example, with totalPages 3 and page 1, page becomes 2; at page 3 the footer is
			// hidden instead.
			if (activity.totalPages > activity.page) {
				activity.page++; // 还有下一页，页号加一
			} else {
				activity.historyList.hideFooter(); // 所有页面都已加载完毕，列表已到底部
			}
			activity.historyList.refreshAdapter();
		}
		activity.showPkTip();
		activity.historyList.setLoading(false); // 标记加载结束
	}
}
