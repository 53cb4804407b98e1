/*
 * Closes the message board's dialogs when the back button is tapped, through the activity itself
 * when the layout sits in an ActivityController and otherwise through the RendaBexInterface
 * instance for the layout's context.
 */
package com.rendabex.sdk.module.leavemessage.views;

import android.view.View;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.module.launch.RendaBexInterface;

/***
 * 返回按钮事件
 * 
 */
final class BackClickListener implements View.OnClickListener {
	
	BackClickListener(MessageBoardLayout mlayout) {
		layout = mlayout;
	}

	@Override
	public final void onClick(View v) {
		if (layout.getContext() instanceof ActivityController) {
			((ActivityController) layout.getContext()).dismissAllDialogs();
		} else {
			RendaBexInterface.getInstance(layout.getContext()).dismissDialogs();
		}
	}

	private MessageBoardLayout layout;
}
