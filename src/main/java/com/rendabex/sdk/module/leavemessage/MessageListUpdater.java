/*
 * Runs on the UI thread after a successful load. It retries the peer info if that was not set,
 * then adds the loaded entities to the board, reloads it for the peer and calls onLoadFinished.
 */
package com.rendabex.sdk.module.leavemessage;

import java.util.ArrayList;

final class MessageListUpdater implements Runnable {
	private LeaveMessageActivity activity;
	private final ArrayList messages;

	MessageListUpdater(LeaveMessageActivity activity2, ArrayList arraylist) {
		this.activity = activity2;
		this.messages = arraylist;
	}

	public final void run() {
		if (!this.activity.userInfoSet){
			LeaveMessageActivity.showUserInfo(this.activity,
					this.activity.userId, this.activity.userName);
		}
		this.activity.boardLayout.addMessages(this.messages);
		this.activity.boardLayout.loadMessages(this.activity.userId);
		this.activity.boardLayout.onLoadFinished();
	}
}
