/*
 * When run, dismisses all of the activity's dialogs and afterwards shows the message it was built
 * with as a toast.
 */
package com.rendabex.sdk.module.pkarea;

import com.rendabex.sdk.util.Tool;

/**
 * 隐藏加载和显示提示处理器
 */
final class ReloadAndToastRunnable implements Runnable {
	private PkAreaActivity activity;
	private final String message;

	ReloadAndToastRunnable(PkAreaActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		activity.dismissAllDialogs();
		Tool.showToast(message);
	}
}
