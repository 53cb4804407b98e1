/*
 * Loads the next history page when the list is scrolled to its bottom, unless a load is running or
 * no more pages remain.
 */
package com.rendabex.sdk.module.battlehistory;

import android.widget.AbsListView;

final class ScrollLoadListener implements AbsListView.OnScrollListener {

	private HistoryList list;

	ScrollLoadListener(HistoryList list) {
		this.list = list;
	}

	@Override
	/*
	 * 函数说明：监听列表的滚动操作，当总的项目大于零，且第一个可见项的位置与可见项数之和不小于总的项目数，
	 * 且reachedEnd=false,hasMore=true,loading=false时，加载下一页
	 * 
	 * @param view 滚动的列表
	 * 
	 * @param firstVisibleItem 列表最顶端可见项的位置
	 * 
	 * @param visibleItemCount 列表可见项的个数
	 * 
	 * @param totalItemCount 列表总的项目数
	 */
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first 5 + visible 6 = 11, which is at least a total of 11, so the next page
		// loads. An empty list never triggers a load.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !list.reachedEnd && list.hasMore && !list.loading) {
			((BattleHistoryActivity) list.getContext()).refreshView();
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
