/*
 * Copies a page Response into the activity's static bannerList and scrollList. It then updates the
 * dynamic view and decides what to load next. Each list is created on first use, or cleared with
 * its index reset, before it is refilled, so no stale items or positions carry over. After the
 * updateItemVisibility calls, the view is refreshed and the slide task is posted unless startGame
 * returns true; hot games load last.
 */
package com.rendabex.sdk.module.pkarea;

import com.rendabex.sdk.controller.notice.Response;
import com.rendabex.sdk.controller.data.BannerData;
import com.rendabex.sdk.controller.data.PkItem;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

/**
 * 更新界面数据处理器
 */
final class PageDataUpdateRunnable implements Runnable {
	private PkAreaActivity activity;
	private final Response data;

	PageDataUpdateRunnable(PkAreaActivity activity, Response data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run() {
		if (data.getMessages() == null || data.getMessages().isEmpty()) {
			activity.dynamicView.updateItemVisibility(1);
		} else {
			if (PkAreaActivity.bannerList == null) {
				PkAreaActivity.bannerList = new ArrayList<BannerData>();
			} else {
				PkAreaActivity.bannerList.clear();
				PkAreaActivity.resetBannerIndex();
			}
			for (BannerData entity : data.getMessages()) {
				PkAreaActivity.bannerList.add(entity);
			}
			activity.dynamicView.updateItemVisibility(-1);
		}
		if (data.getPkItems() == null || data.getPkItems().isEmpty()) {
			activity.dynamicView.updateItemVisibility(2);
		} else {
			if (PkAreaActivity.scrollList == null) {
				PkAreaActivity.scrollList = new ArrayList<PkItem>();
			} else {
				PkAreaActivity.scrollList.clear();
				PkAreaActivity.resetScrollIndex();
			}
			for (PkItem entity : data.getPkItems()) {
				PkAreaActivity.scrollList.add(entity);
			}
			// One PK item passes 3, two or more pass 0; an empty or null list already passed 2
			// above.
			if (PkAreaActivity.scrollList.size() == 1) {
				activity.dynamicView.updateItemVisibility(3);
			} else if (PkAreaActivity.scrollList.size() > 1) {
				activity.dynamicView.updateItemVisibility(0);
			}
		}
		activity.refreshDynamicView();
		if (!activity.startGame()) {
			activity.mainHandler.post(activity.slideTask);
		}
		// Hot games load when loadPending is set outside other-game mode, when Utility says a
		// refresh is due, or while hotListLoaded is still false.
		if (activity.loadPending && !activity.isOtherGame) {
			activity.loadHotGames();
		} else {
			if (Utility.isHotGameRefreshNeeded()) {
				activity.loadHotGames();
			} else if (!PkAreaActivity.hotListLoaded) {
				activity.loadHotGames();
			}
		}
	}
}
