/*
 * Takes the UserInfo out of the reply, stores it in activity.ui and binds it. It then fills the
 * visit stack's top record, when one exists.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.controller.data.UserInfo;
import com.rendabex.sdk.controller.message.UserInfoRequest;

/**
 * Shows a loaded profile and fetches its picture. On another user's page it also fills the top visit record and loads
 * that user's visitors.
 */
final class UserInfoResultRunnable implements Runnable {
	private PersonalActivity activity;
	private final UserInfoRequest result;

	UserInfoResultRunnable(PersonalActivity activity, UserInfoRequest result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		UserInfo data = result.getUserData();
		activity.ui = data;
		activity.bindUserInfo(data);
		// The picture address came with this reply, before the page's callback was attached.
		activity.view.loadAvatar(data.avatar);
		// When the stack is null or empty, there is no record to fill, and the visitors are not
		// requested here.
		if (activity.visitStack != null && !activity.visitStack.isEmpty()) {
			VisitRecord record = (VisitRecord) activity.visitStack.get(activity.visitStack.size() - 1);
			record.userInfo = data;
			// The record keeps the id the page shows now, so going back can return to this user.
			record.userId = activity.userId;
			activity.loadUserList("3", activity.userId);
		}
	}
}
