/*
 * Calls the activity's updateTopBarCoins when run, so the refresh can be posted as a Runnable.
 */
package com.rendabex.sdk.module.messagelist;

final class RefreshRunnable implements Runnable {

	private MessageListActivity activity;

	RefreshRunnable(MessageListActivity messageListActivity) {
		this.activity = messageListActivity;
	}

	@Override
	public final void run() {
		activity.updateTopBarCoins();
	}
}
