/*
 * Asks the layout's messageManager to refresh the message board each time the refresh button is
 * tapped.
 */
package com.rendabex.sdk.module.leavemessage.views;

import android.view.View;

/***
 * 刷新留言信息
 * 
 */
final class RefreshClickListener implements View.OnClickListener {

	RefreshClickListener(MessageBoardLayout mlayout) {
		layout = mlayout;
	}

	@Override
	public final void onClick(View v) {
		layout.messageManager.refresh();
	}

	private MessageBoardLayout layout;
}
