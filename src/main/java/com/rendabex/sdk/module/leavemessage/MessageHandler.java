/*
 * Dispatches board events by what code on the activity's thread. Codes 1 and 4 only show a toast,
 * and 2 shows a toast and then clears all stored messages. Code 3 sends the content and vid from
 * the message bundle, and 5 deletes the message selected by a long press. Other codes are ignored.
 */
package com.rendabex.sdk.module.leavemessage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MessageHandler extends Handler {
	private LeaveMessageActivity activity;

	MessageHandler(LeaveMessageActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 不能发送空消息
			Toast.makeText(this.activity.context, "不能发送空消息", 0).show();
			break;
		case 2:
			// 已删除全部消息
			Toast.makeText(this.activity.context, "已删除全部消息", 0).show();
			LeaveMessageActivity.clearMessages(this.activity);
			break;
		case 3:
			Bundle bundle = msg.getData();
			// A missing msgcontent or msgvid key yields null, and sendMessage then does nothing.
			String msgContent = bundle.getString("msgcontent");
			String msgVid = bundle.getString("msgvid");
			LeaveMessageActivity.sendMessage(this.activity, msgVid, msgContent);
			break;
		case 4:
			// vid不能为空
			Toast.makeText(this.activity.context, "vid不能为空", 0).show();
			break;
		case 5:
			LeaveMessageActivity.removeMessage(this.activity,
					this.activity.selectedMessageId);
			break;
		}
	}
}
