/*
 * Runnable that renders the activity's battleList through showStyleOneChallenge, using the page
 * key read from getPageKey at run time.
 */
package com.rendabex.sdk.module.pkarea;

/**
 * 显示正常的服务器数据
 */
final class ShowDataRunnable implements Runnable {
	private PkAreaActivity activity;

	ShowDataRunnable(PkAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showStyleOneChallenge(activity.battleList, activity.getPageKey());
	}
}
