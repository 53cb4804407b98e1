/*
 * Drives paging for MyBattleActivity's list. onScroll records the last visible row and drops the
 * footer once all pages are in. onScrollStateChanged posts a LoadMoreRunnable two seconds later
 * when the footer row is reached.
 */
package com.rendabex.sdk.module.battle;

import android.widget.AbsListView;

final class LoadMoreScrollListener  implements  AbsListView.OnScrollListener {
	MyBattleActivity activity;

	LoadMoreScrollListener(MyBattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
		// For example, a first visible row of 3 with 5 rows in view gives a last visible row of 7.
		this.activity.lastVisibleItem = (arg1 + arg2) - 1;
		// all pages loaded: the footer is no longer needed
		if (this.activity.currentPage2 > 0 && this.activity.currentPage2 >= this.activity.totalPage && this.activity.hasMore) {
			this.activity.listView.removeFooterView(this.activity.footerLayout);
			this.activity.hasMore = false;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView arg0, int state) {
		// State 0 is SCROLL_STATE_IDLE. lastVisibleItem counts the footer row, so it equals the
		// adapter count only while the footer is in view: with 5 battles, rows 0–4 are items and
		// row 5 is the footer.
		if ((state == 0 || this.activity.hasMore) && this.activity.lastVisibleItem == this.activity.adapter.getCount()) {
			this.activity.handler3.postDelayed(new LoadMoreRunnable(this), 2000);
		}
	}
}
