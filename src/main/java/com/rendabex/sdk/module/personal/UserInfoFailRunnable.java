/*
 * Carries the server's refusal of a profile request. When run, it passes the reply's msgInfo to
 * Tool.showToast and leaves the page as it was, binding no data.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.controller.message.UserInfoRequest;
import com.rendabex.sdk.util.Tool;

/**
 * The server refused the profile: its reason is shown.
 */
final class UserInfoFailRunnable implements Runnable {
	private PersonalActivity activity;
	private final UserInfoRequest result;

	UserInfoFailRunnable(PersonalActivity activity, UserInfoRequest result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		Tool.showToast(result.msgInfo);
	}
}
