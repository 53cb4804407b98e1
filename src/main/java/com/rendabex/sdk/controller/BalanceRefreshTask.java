/*
 * Holds only the controller and calls updateTopBarCoins each time it runs, so one instance can be
 * posted again and again.
 */
package com.rendabex.sdk.controller;

/** Shows the balance again in the top bar, on the UI thread. */
final class BalanceRefreshTask implements Runnable {
	private final ActivityController controller;

	BalanceRefreshTask(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.updateTopBarCoins();
	}
}
