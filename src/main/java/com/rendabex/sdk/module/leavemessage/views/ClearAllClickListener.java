/*
 * Handles the message board's clear-all button. With no messages it shows a short toast; otherwise
 * it opens a confirmation dialog whose confirm and cancel listeners are taken from the layout.
 */
package com.rendabex.sdk.module.leavemessage.views;

import android.app.Activity;
import android.view.View;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.module.launch.RendaBexInterface;

/***
 * 清空留言记录的按钮事件
 * 
 */
final class ClearAllClickListener implements View.OnClickListener {

	ClearAllClickListener(MessageBoardLayout mlayout) {
		layout = mlayout;
	}

	@Override
	public final void onClick(View v) {
		try {
			int count = 0;
			// A missing adapter counts as zero messages, so the toast path is taken.
			if (layout.messageAdapter != null) {
				count = layout.messageAdapter.getCount();
			}

			// The toast goes through runOnUiThread, so layout.context must be an Activity. Any
			// exception, a failed cast included, is only printed by the catch below.
			if (count == 0) {
				((Activity)layout.context)
						.runOnUiThread(new EmptyMessageToast(this));
				return;
			}

			// Inside an ActivityController the activity shows the dialog itself; otherwise the
			// RendaBexInterface instance for this context shows it.
			if (layout.getContext() instanceof ActivityController) {
				((ActivityController) layout.getContext()).showConfirm(
								"删除", "确认删除全部条消息吗？", "确认", layout.confirmListener, "取消",
								layout.cancelListener);
			} else {
				RendaBexInterface.getInstance(layout.getContext())
						.showTextDialog(
								"删除", "确认删除全部条消息吗？", "确认", layout.confirmListener, "取消",
								layout.cancelListener, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	MessageBoardLayout layout;
}
