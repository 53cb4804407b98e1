/*
 * Runnable that toasts the server's msgInfo for a refused join; nothing shows when the response or
 * its msgInfo is null.
 */
package com.rendabex.sdk.controller;

import android.widget.Toast;

import com.rendabex.sdk.controller.battle.BattleJoinResponse;

/** Shows why joining a battle failed. */
final class BattleJoinFailedTask implements Runnable {
	private final ActivityController controller;
	private final BattleJoinResponse response;

	BattleJoinFailedTask(ActivityController controller, BattleJoinResponse response) {
		this.controller = controller;
		this.response = response;
	}

	@Override
	public final void run() {
		if (response != null && response.msgInfo != null) {
			// The controller activity serves as the toast's context.
			Toast.makeText(controller, response.msgInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
