/*
 * Cursor adapter that draws each message as a chat bubble. newView builds one layout kind for rows
 * sent by the current user and another for all other rows, and bindView fills in the sender,
 * content and time. Side, background and gravity all depend on comparing msgfromuid with
 * Utility.getUid(). bgResId and viewType are shared fields overwritten on each call, so bindView
 * sets bgResId again before using it.
 */
package com.rendabex.sdk.module.leavemessage;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.rendabex.sdk.module.leavemessage.views.MsgItemLayoutTwo;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

public class LeaveMessageAdapter extends SimpleCursorAdapter {
	/**
	 * Column-to-view mapping handed to SimpleCursorAdapter; bindView is overridden and fills these
	 * views itself.
	 */
	private static final String[] columnNames = { "msgcontent", "msgtime" };
	private static final int[] viewIds = { 251658241, 251658242 };

	private int viewType = 0;
	private int bgResId = 0;

	/**
	 * Bubble width limit: two thirds of the screen, never below 160. For example, a width of 720
	 * gives 480, and a width of 200 gives 133, which is raised to 160.
	 */
	private int maxWidth = Math.max(MsgManager.getScreenWidth() * 2 / 3, 160);
	private int leftBgResId = Tool.getResourceId("drawable", "rendabex_msg_bg_left");
	private int rightBgResId = Tool.getResourceId("drawable", "rendabex_msg_bg_right");

	private String displayName = null;

	/**
	 * Layout id 0 is passed because newView builds rows itself. A non-null name replaces the
	 * sender name of every incoming row.
	 */
	public LeaveMessageAdapter(Context context, Cursor cursor, String name) {
		super(context, 0, cursor, columnNames, viewIds);
		this.displayName = name;
	}

	/**
	 * Returns false when no current uid is known, so every row then counts as incoming.
	 */
	private static boolean isCurrentUser(String uid) {
		boolean ret = false;
		String curUid = Utility.getUid();
		if (curUid != null) {
			ret = curUid.equals(uid);
		}
		return ret;
	}

	public void bindView(View view, Context context, Cursor cursor) {
		String fromName = null;
		String time = null;
		String msgContent = null;
		String fromUid = null;
		if (cursor != null) {
			fromUid = cursor.getString(cursor
					.getColumnIndex("msgfromuid"));
			msgContent = cursor.getString(cursor
					.getColumnIndex("msgcontent"));
			time = cursor.getString(cursor.getColumnIndex("msgtime"));

			if (this.displayName == null) {
				fromName = cursor.getString(cursor
						.getColumnIndex("msgfromname"));
			} else {
				fromName = this.displayName;
			}
			LinearLayout layout = (LinearLayout) view
					.findViewById(251658243);
			if (isCurrentUser(fromUid)) {
				this.bgResId = this.rightBgResId;
				layout.setGravity(21);
			} else {
				this.bgResId = this.leftBgResId;
				layout.setGravity(19);
			}
		}
		// Stays 0 only when no row has set it yet or a resource lookup gave 0; in that case the
		// background is left unchanged.
		if (this.bgResId > 0) {
			((LinearLayout) view.findViewById(251658244))
					.setBackgroundResource(bgResId);
		}

		TextView t = (TextView) view.findViewById(251658241);
		if (t != null) {
			// Builds the string sender, closing font tag, colon, then content. Name and content
			// are HTML-escaped so they cannot add markup. Own rows use the fixed label WO, and an
			// empty name leaves only the colon. Null content gives empty text.
			StringBuilder builder = new StringBuilder();
			if (msgContent != null) {
				if (isCurrentUser(fromUid)) {
					builder.append("<font color=black>");
					builder.append("WO");
				} else {
					builder.append("<font color=black>");
					if (TextUtils.isEmpty(fromName)) {
						builder.append("");					
					} else {
						builder.append(TextUtils.htmlEncode(fromName));
					}
				}
				builder.append("</font>:");
				builder.append(TextUtils.htmlEncode(msgContent));
			}
			t.setText(Html.fromHtml(builder.toString()));
		}

		TextView tt = (TextView) view.findViewById(251658242);
		if (tt != null) {
			tt.setText(time);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2,
					-2);
			// The time's gravity is the reverse of the layout gravity chosen above for the same
			// row.
			if (isCurrentUser(fromUid)) {
				params.gravity = 19;
			} else {
				params.gravity = 21;
			}
			tt.setLayoutParams(params);
		}
	}

	/**
	 * viewType 2 marks the current user's rows and 1 marks the others. With a null cursor, the
	 * values from the previous call are reused.
	 */
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		if (cursor != null) {
			String fromUid = cursor.getString(cursor
					.getColumnIndex("msgfromuid"));
			if (isCurrentUser(fromUid)) {
				this.viewType = 2;
				this.bgResId = this.rightBgResId;
			} else {
				this.viewType = 1;
				this.bgResId = this.leftBgResId;
			}
		}
		return new MsgItemLayoutTwo(context, this.maxWidth, this.viewType,
				this.bgResId);
	}
}
