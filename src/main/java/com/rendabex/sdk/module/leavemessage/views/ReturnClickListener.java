/*
 * Handles the return button by sending message code 2 to the layout's handler and then closing the
 * board's dialogs.
 */
package com.rendabex.sdk.module.leavemessage.views;

import android.view.View;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.module.launch.RendaBexInterface;

/***返回按钮
 * 
 */
final class ReturnClickListener implements View.OnClickListener {

	ReturnClickListener(MessageBoardLayout mlayout) {
		layout = mlayout;
	}

	@Override
	public final void onClick(View v) {
		// sendEmptyMessage only queues code 2 and returns, so nothing here waits for it to be
		// handled before the dialogs are dismissed.
		layout.handler.sendEmptyMessage(2);
		// Dismisses through the activity when it is an ActivityController, otherwise through
		// RendaBexInterface.
		if (layout.getContext() instanceof ActivityController) {
			((ActivityController) layout.getContext()).dismissAllDialogs();
		} else {
			RendaBexInterface.getInstance(layout.getContext()).dismissDialogs();
		}
	}
	
	private MessageBoardLayout layout;
}
