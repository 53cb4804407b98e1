/*
 * refresh re-queries with the board's current userId, then jumps to the last row. A null userId
 * loads nothing.
 */
package com.rendabex.sdk.module.leavemessage.views;

/**
 * Behind the board's refresh button: reads the conversation with the board's user from the local
 * store again.
 */
final class MessageManager {
	private MessageBoardLayout layout;

	MessageManager(MessageBoardLayout layout) {
		this.layout = layout;
	}

	final void refresh() {
		layout.loadMessages(layout.userId);
		layout.scrollToBottom();
	}
}
