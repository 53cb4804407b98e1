/*
 * Scrolling list for battle history with a loading footer. It must be created with a
 * BattleHistoryActivity as its context, since the constructor casts it to get the records list.
 * Three flags, hasMore, loading and reachedEnd, decide whether ScrollLoadListener requests another
 * page. The activity and its tasks set those flags and refresh the adapter.
 */
package com.rendabex.sdk.module.battlehistory;

import android.content.Context;
import android.widget.AbsListView;

import com.rendabex.sdk.controller.view.FooterViewLayout;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSListView;

public class HistoryList extends CSListView {
	/**
	 * Cleared by hideFooter once the last page is loaded.
	 */
	boolean hasMore = true; // 是否有下一页数据
	/**
	 * True while a request is in flight.
	 */
	boolean loading = false; // 是否正在加载数据
	/**
	 * Set when a load returns no records at all.
	 */
	boolean reachedEnd = false; // 是否已到列表末尾
	private OnScrollListener scrollListener = new ScrollLoadListener(this);
	private FooterViewLayout footerView; // 脚部视图
	private BattleHistoryAdapter adapter; // 列表显示适配器

	public HistoryList(Context context) {
		super(context);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
		setCacheColorHint(0);
		setBackgroundDrawable(Tool.getListBackground());
		footerView = new FooterViewLayout(getContext());
		// The footer is not selectable, so taps on it do not reach the item click listener.
		addFooterView(footerView, null, false);
		adapter = new BattleHistoryAdapter(getContext(), ((BattleHistoryActivity) getContext()).startGame());
		setAdapter(adapter);
		setOnScrollListener(scrollListener);
	}

	public final void showEmptyMessage() {
		footerView.showError("没有战局信息");
	}

	public final void setLoading(boolean handle) {
		loading = handle;
	}

	/* 函数描述：移除脚部视图，不再加载下一页 */
	public final void hideFooter() {
		// Removing the footer and clearing hasMore together stop further page loads.
		removeFooterView(footerView);
		hasMore = false;
	}

	/* 函数描述：标记列表已到末尾，滚动时不再加载 */
	public final void markReachedEnd() {
		reachedEnd = true;
	}

	/* 函数描述：通知适配器数据更改 */
	public final void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	/* 函数描述：列表视图销毁方法 */
	public final void release() {
		adapter.clearIcons();
		adapter.clear();
		adapter = null;
	}
}
