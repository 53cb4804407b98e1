/*
 * Refreshes the coin display through the TopBar's context; that context must be an
 * ActivityController or the cast throws.
 */
package com.rendabex.sdk.controller.view;

import com.rendabex.sdk.controller.ActivityController;

final class TopBarClickTask 
implements Runnable {
	private TopBar bar;
	
	TopBarClickTask(TopBar topBar) {
		this.bar = topBar;
	}

	@Override
	public final void run() {
		ActivityController controller = (ActivityController) bar.getContext();
		controller.updateTopBarCoins();
	}
}
