/*
 * Handles a long press on a message row. It reads the row's cursor and stores that row's database
 * id on the activity as the selected message. It then opens a delete confirmation whose buttons
 * are the activity's delete and cancel listeners. The delete path later acts on that stored id, so
 * the id has to be set before the dialog appears.
 */
package com.rendabex.sdk.module.leavemessage;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.rendabex.sdk.util.CSLog;

final class ItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	private LeaveMessageActivity activity;

	ItemLongClickListener(LeaveMessageActivity activity2) {
		this.activity = activity2;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		CSLog.info(LeaveMessageActivity.class, "onItemClick", new StringBuilder()
				.append("position:").append(position).toString());
		try {
			// Adapter items are cursor rows. Any failure reading them is caught and logged, and
			// the press still counts as handled.
			Cursor c = (Cursor) parent.getItemAtPosition(position);
			if (c != null) {
				String userId = c.getString(c.getColumnIndex("msgfromuid"));
				String dbId = c.getString(c.getColumnIndex("_id"));

				CSLog.info(LeaveMessageActivity.class, "onItemClick", new StringBuilder()
						.append("dbid:").append(dbId).append("|uid:")
						.append(userId).toString());

				if ((this.activity.selectedMessageId == null)
						|| (!this.activity.selectedMessageId
								.equals(dbId))) {
					this.activity.selectedMessageId = dbId;
				}

				// 删除
				// 确认删除本条消息吗？
				// 删除
				// 取消
				this.activity.showConfirm("删除", "确认删除本条消息吗？", "删除",
						this.activity.deleteClickListener, "取消",
						this.activity.cancelClickListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
