/*
 * Recounts the adapter's unread total, then the top bar coins; the adapter's context must be an
 * ActivityController.
 */
package com.rendabex.sdk.module.messagelist;

import com.rendabex.sdk.controller.ActivityController;

final class RefreshAdapterRunnable implements Runnable {
	private MessageListAdapter adapter;

	RefreshAdapterRunnable(MessageListAdapter a) {
		adapter = a;
	}

	@Override
	public final void run() {
		adapter.updateUnreadCount();
		((ActivityController) adapter.context).updateTopBarCoins();
	}
}
