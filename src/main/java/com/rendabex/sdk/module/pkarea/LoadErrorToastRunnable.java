/*
 * On run, sets the activity's dynamic view message to 加载失败, refreshes the dynamic view, and
 * finally shows the caller-supplied message as a toast.
 */
package com.rendabex.sdk.module.pkarea;

import com.rendabex.sdk.util.Tool;

/**
 * 加载错误 + 显示提示处理器
 */
final class LoadErrorToastRunnable implements Runnable {
	private PkAreaActivity activity;
	private final String message;

	LoadErrorToastRunnable(PkAreaActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		activity.dynamicView.showMessage("加载失败");
		activity.refreshDynamicView();
		Tool.showToast(message);
	}
}
