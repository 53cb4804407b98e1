/*
 * Runnable that opens the style-two challenge with the users of the page just loaded, keyed by the
 * current page key; with no pageUsers it does nothing.
 */
package com.rendabex.sdk.controller;

/** Shows the users of the page just loaded (3 of them preselected) in a challenge letter ("下战书"). */
final class UserListRefreshTask implements Runnable {
	private final ActivityController controller;

	UserListRefreshTask(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.pageUsers != null) {
			controller.showStyleTwoChallenge(controller.pageUsers, controller.getPageKey());
		}
	}
}
