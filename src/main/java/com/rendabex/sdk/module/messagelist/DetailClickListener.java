/*
 * Opens the detail screen for a tapped message and marks it read first. It reads the message's
 * text, id, type, refer id and read flag from the adapter's child list at the holder's group and
 * child position. It sets the flag to "1" in memory and in the store for that type, recounts the
 * group's unread total and lowers the cached group total in Utility. It then refreshes the list
 * and starts MessageListDetailActivity with the title, text and refer id as extras.
 */
package com.rendabex.sdk.module.messagelist;

import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.data.ControllerMessageData;
import com.rendabex.sdk.module.leavemessage.data.DatabaseService;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Utility;

import java.util.List;

final class DetailClickListener implements android.view.View.OnClickListener {

	/** The holder. */
	private final MessageItemHolder holder;

	private MessageListAdapter adapter;

	DetailClickListener(MessageListAdapter a,
			MessageItemHolder messageItemHolder) {
		adapter = a;
		holder = messageItemHolder;
	}

	@Override
	public final void onClick(View view) {
		String content = ((ControllerMessageData) ((List) adapter.childList
				.get(holder.position)).get(holder.count)).info;
		Intent intent = new Intent(adapter.context,
				MessageListDetailActivity.class);
		intent.putExtra("msg", content);
		intent.putExtra("title",
				((MessageInfo) adapter.groupList.get(holder.position)).title);
		intent.putExtra(
				"referid",
				((ControllerMessageData) ((List) adapter.childList
						.get(holder.position)).get(holder.count)).referId);

		String msgid = ((ControllerMessageData) ((List) adapter.childList
				.get(holder.position)).get(holder.count)).id;

		String type = ((ControllerMessageData) ((List) adapter.childList
				.get(holder.position)).get(holder.count)).type;

		// Captured before readed is overwritten below. A null flag, or any value other than "1",
		// counts as unread, and only an unread message lowers the cached total.
		boolean wasUnread = !"1".equals(((ControllerMessageData) ((List) adapter.childList
				.get(holder.position)).get(holder.count)).readed);

		((ControllerMessageData) ((List) adapter.childList
				.get(holder.position)).get(holder.count)).readed = "1";

		if (type.equals("6")) {
			// mark the leave message as read
			DatabaseService service = adapter.databaseService;
			// Type "6" messages are updated directly in the leavemessage table through the
			// service's database, which is closed in finally. An SQLException is logged, and the
			// recount below still runs.
			SQLiteDatabase database = null;
			try {
				if (!TextUtils.isEmpty(msgid) && !TextUtils.isEmpty("1")) {
					ContentValues values = new ContentValues();
					values.put("msgreadstate", "1");
					database = service.openDatabase();
					database.update("leavemessage", values, "_id=?", new String[] { msgid });
				}
			} catch (SQLException e) {
				CSLog.error(service.getClass(), "delete:" + e.getMessage());
			} finally {
				if (database != null) {
					database.close();
				}
			}

			((MessageInfo) adapter.groupList.get(holder.position)).state = adapter.databaseService
					.countReaded("0");
		} else {
			adapter.dbHelper.updateReaded(msgid, "1");

			((MessageInfo) adapter.groupList.get(holder.position)).state = adapter.dbHelper
					.countByTypeAndReaded(type, "0");
		}

		if (Utility.getMessageGroups() != null) {
			// Lowers the cached group total for this type when the message was unread, never
			// below 0, and schedules a badge refresh.
			for (MessageInfo messageInfo : (List<MessageInfo>) Utility.getMessageGroups()) {
				// Example: for an unread message, a group whose time equals the message type and
				// whose type is 4 drops to 3. The refresh is posted for each matching group, even
				// when nothing was lowered.
				if (messageInfo.time.equals(type)) {
					if (wasUnread && messageInfo.type > 0) {
						messageInfo.type--;
					}
					((ActivityController) adapter.context)
							.runOnUiThread(new RefreshAdapterRunnable(adapter));
				}
			}
		}

		adapter.notifyDataSetChanged();
		adapter.context.startActivity(intent);
	}
}
