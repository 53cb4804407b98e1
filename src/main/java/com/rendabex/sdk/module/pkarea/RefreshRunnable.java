/*
 * Runnable wrapper that, when run, passes its activity to the static
 * PkAreaActivity.refreshRecommendList.
 */
package com.rendabex.sdk.module.pkarea;

/**
 * 刷新页面处理器
 */
final class RefreshRunnable implements Runnable {
	private PkAreaActivity activity;

	RefreshRunnable(PkAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		PkAreaActivity.refreshRecommendList(activity);
	}
}
