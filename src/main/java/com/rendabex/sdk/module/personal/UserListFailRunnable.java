/*
 * Sets the tip to "加载失败" and passes the reply's msgInfo to Tool.showToast. Unlike the result path,
 * it leaves the visit stack and the grid untouched.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.controller.message.UserListRequest;
import com.rendabex.sdk.util.Tool;

/**
 * The server refused the visitors: the tip says so (a tap on it tries again) and the reason is
 * shown.
 */
final class UserListFailRunnable implements Runnable {
	private PersonalActivity activity;
	private final UserListRequest result;

	UserListFailRunnable(PersonalActivity activity, UserListRequest result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		activity.tipView.setText("加载失败");
		Tool.showToast(result.msgInfo);
	}
}
