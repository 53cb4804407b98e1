/*
 * Hands the reply's users to activity.showVisitors and, when the visit stack has a top record,
 * stores the same list there.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.controller.message.UserListRequest;

/**
 * Shows the loaded visitors; on another user's page the top visit record keeps them for the back
 * key.
 */
final class UserListResultRunnable implements Runnable {
	private PersonalActivity activity;
	private final UserListRequest result;

	UserListResultRunnable(PersonalActivity activity, UserListRequest result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		activity.showVisitors(result.getUsers());
		// On the own page the stack may be null or empty; then nothing is saved and only the grid
		// changes.
		if (activity.visitStack != null && !activity.visitStack.isEmpty()) {
			((VisitRecord) activity.visitStack.get(activity.visitStack.size() - 1)).visitors = result.getUsers();
		}
	}
}
