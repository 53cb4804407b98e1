/*
 * Runnable for a load failure: in other-game mode the dialogs are closed; otherwise the status
 * view shows 加载失败 with blank friend text and is redrawn.
 */
package com.rendabex.sdk.module.pkarea;

import com.rendabex.sdk.util.Tool;

/**
 * 加载失败处理器
 */
final class LoadFailedRunnable implements Runnable {
	private PkAreaActivity activity;
	private final String message;

	LoadFailedRunnable(PkAreaActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		if (activity.isOtherGame) {
			activity.dismissAllDialogs();
		} else {
			activity.statusView.setStatusText("加载失败");
			activity.statusView.setFriendText("");
			// Clearing these keeps the class-info listeners from opening targets left by an
			// earlier result.
			activity.pendingTitle = "";
			activity.pendingSubtitle = "";
			activity.refreshStatusView();
		}
		Tool.showToast(message);
	}
}
