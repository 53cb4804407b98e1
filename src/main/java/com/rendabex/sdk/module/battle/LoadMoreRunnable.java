/*
 * Delayed load-more step. It requests the next page only when no request is running and either no
 * page has loaded yet or currentPage2 is below totalPage.
 */
package com.rendabex.sdk.module.battle;

final class LoadMoreRunnable  implements  Runnable {
	private  LoadMoreScrollListener owner;

	LoadMoreRunnable(LoadMoreScrollListener caller) {
		this.owner = caller;
	}

	@Override
	public final void run() {
		if (!this.owner.activity.loading && (this.owner.activity.currentPage2 == 0 || this.owner.activity.currentPage2 <
				this.owner.activity.totalPage)) {
			this.owner.activity.refreshView();
		}
	}
}
