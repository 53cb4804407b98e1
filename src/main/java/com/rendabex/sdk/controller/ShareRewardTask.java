/*
 * Runnable run after a paid share: a non-empty gold value is toasted as the number of beans won,
 * and the top bar coins are refreshed in every case, even without a toast.
 */
package com.rendabex.sdk.controller;

import android.widget.Toast;

/** After a share that pays: tells the reward and shows the new balance in the top bar. */
final class ShareRewardTask implements Runnable {
	private final ActivityController controller;
	private final String gold;

	ShareRewardTask(ActivityController controller, String gold) {
		this.controller = controller;
		this.gold = gold;
	}

	@Override
	public final void run() {
		if (gold != null && gold.length() > 0) {
			Toast.makeText(controller, "获得" + gold + "豆", Toast.LENGTH_SHORT).show();
		}
		controller.updateTopBarCoins();
	}
}
