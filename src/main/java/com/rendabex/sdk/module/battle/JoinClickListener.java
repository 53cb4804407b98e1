/*
 * Handles the challenge button: it stores the selected users and talk text on the activity, then
 * opens the style-two prompt with the player count.
 */
package com.rendabex.sdk.module.battle;

import android.view.View;

final class JoinClickListener  implements  View.OnClickListener {
	private  BattleActivity activity;

	JoinClickListener(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void onClick(View buttonClicked) {
		// While a user-list request is pending, code 2 shows a loading toast and the stored
		// selection is left as it was.
		if (this.activity.userRequestPending) {
			this.activity.handler2.sendEmptyMessage(2);
			return;
		}
		this.activity.selectedUsers = BattleActivity.collectSelectedUsers(this.activity);
		this.activity.listTitle = this.activity.battleLayout.getTalk();
		int count = this.activity.selectedUsers.size();
		// With no player picked, code 1 asks the user to choose one. For example, 3 picked players
		// pass "3".
		if (count == 0) {
			this.activity.handler2.sendEmptyMessage(1);
		} else {
			this.activity.prepareStyleTwoBattle(this.activity.dataListener, String.valueOf(count));
		}
	}
}
