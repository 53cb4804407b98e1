package com.rendabex.sdk.controller;

/** Puts the users of the page just loaded into the open challenge letter; its picks count from now on. */
final class UserListRefreshTask implements Runnable {
	private final ActivityController controller;

	UserListRefreshTask(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.challengeDialog != null && controller.pageUsers != null) {
			controller.styleTwoUsers = controller.pageUsers;
			controller.challengeDialog.setUsers(controller.pageUsers);
		}
	}
}
