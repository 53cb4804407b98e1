/*
 * Builds the message board in code and ties it to the DatabaseService singleton. The conversation
 * with userId is read as a cursor into a LeaveMessageAdapter, and user actions go out as Handler
 * messages instead of being sent from here. setUserInfo should come before loadMessages, so that
 * the adapter gets the name and SendClickListener has a target. The owner stores messages through
 * addMessages or addMessage, then reloads, and calls onLoadFinished to hide the footer and scroll
 * to the last row.
 */
package com.rendabex.sdk.module.leavemessage.views;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.controller.view.FooterViewLayout;
import com.rendabex.sdk.module.leavemessage.LeaveMessageAdapter;
import com.rendabex.sdk.module.leavemessage.data.DatabaseService;
import com.rendabex.sdk.module.leavemessage.data.LeaveMessageEntity;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSButton;
import com.rendabex.sdk.widget.CSEditText;
import com.rendabex.sdk.widget.CSListView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The message board with one user: a title row (name, refresh and clear-all buttons), the
 * conversation list read from the local DatabaseService, and an input row with a send button.
 * The owner's handler gets what 1 (empty input), 2 (clear all confirmed), 3 (send: bundle
 * "msgcontent", "msgvid") and 4 (no user to send to).
 */
public class MessageBoardLayout extends LinearLayout {
	Context context;
	Handler handler;
	LeaveMessageAdapter messageAdapter;
	/**
	 * These helpers are given this layout so they can reach its package-visible fields, such as
	 * userId.
	 */
	MessageManager messageManager = new MessageManager(this);
	View.OnClickListener confirmListener = new ReturnClickListener(this);
	View.OnClickListener cancelListener = new BackClickListener(this);

	/**
	 * userId is package-visible because MessageManager and SendClickListener read it. It stays
	 * null until setUserInfo succeeds.
	 */
	String userId;
	private String userName;
	private TextView titleView;
	private CSListView listView;
	private CSEditText inputView;
	private FooterViewLayout footerView;
	private DatabaseService database;

	public MessageBoardLayout(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		database = DatabaseService.SingletonHolder.getInstance();
		// Calling init on every construction only refreshes the stored application context, so the
		// singleton can query before anything else touches it.
		database.init(context);
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1.0F));

		LinearLayout titleRow = new LinearLayout(context);
		titleRow.setOrientation(LinearLayout.HORIZONTAL);
		titleRow.setGravity(Gravity.CENTER_VERTICAL);
		titleRow.setPadding(Tool.dipToPx(6), Tool.dipToPx(4), Tool.dipToPx(6), Tool.dipToPx(4));
		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(15);
		// Width 0 with weight 1 gives the title all the width the two buttons leave.
		titleRow.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		CSButton refreshButton = new CSButton(context);
		refreshButton.setText("刷新");
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		titleRow.addView(refreshButton);
		CSButton clearButton = new CSButton(context);
		clearButton.setText("清空");
		clearButton.setOnClickListener(new ClearAllClickListener(this));
		titleRow.addView(clearButton);
		addView(titleRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		listView = new CSListView(context);
		listView.setCacheColorHint(0);
		listView.setDivider(null);
		// In normal transcript mode the list follows new rows only while it is already scrolled to
		// the bottom.
		listView.setTranscriptMode(CSListView.TRANSCRIPT_MODE_NORMAL);
		footerView = new FooterViewLayout(context);
		// The footer is added before any adapter is set and is not selectable. It stays visible
		// until onLoadFinished.
		listView.addFooterView(footerView, null, false);
		// Height 0 with weight 1 lets the list fill the space between the title row and the input
		// row.
		addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0F));

		LinearLayout inputRow = new LinearLayout(context);
		inputRow.setOrientation(LinearLayout.HORIZONTAL);
		inputRow.setGravity(Gravity.CENTER_VERTICAL);
		inputRow.setPadding(Tool.dipToPx(4), Tool.dipToPx(4), Tool.dipToPx(4), Tool.dipToPx(4));
		inputView = new CSEditText(context);
		inputView.setSingleLine(false);
		inputView.setMaxLines(3);
		inputRow.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		CSButton sendButton = new CSButton(context);
		sendButton.setText("留言");
		sendButton.setOnClickListener(new SendClickListener());
		inputRow.addView(sendButton);
		addView(inputRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/** Sends the input to the owner's handler: what 3 with the text, or 1 / 4 when it can't. */
	private final class SendClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// trim makes whitespace-only input count as empty, so "   " sends what 1 and nothing
			// else.
			String content = inputView.getText().toString().trim();
			if (content.length() == 0) {
				handler.sendEmptyMessage(1);
			} else if (userId == null) {
				handler.sendEmptyMessage(4);
			} else {
				// obtainMessage targets the owner's handler, and the bundle carries the text and
				// the recipient id.
				Message msg = handler.obtainMessage(3);
				Bundle bundle = new Bundle();
				bundle.putString("msgcontent", content);
				bundle.putString("msgvid", userId);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
	}

	public final void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		listView.setOnItemLongClickListener(listener);
	}

	/** Takes the user the board talks to; false when there is none. */
	public final boolean setUserInfo(String uid, String name) {
		// A null uid keeps the previous user and title. A null name still succeeds but leaves the
		// title blank.
		if (uid == null) {
			return false;
		}
		userId = uid;
		userName = name;
		titleView.setText(name == null ? "" : "给" + name + "留言");
		return true;
	}

	public final void deleteMessage(String id) {
		database.delete(id);
	}

	/** Shows the conversation between uid and the current user, from the local store. */
	public final void loadMessages(String uid) {
		if (uid == null) {
			return;
		}
		// Rows in both directions between uid and Utility.getUid() come back, oldest first.
		Cursor cursor = database.loadMessages(uid, Utility.getUid());
		if (messageAdapter == null) {
			// The adapter is built only once, with userName as it is at that moment. Later loads
			// only swap the cursor, so a name changed later never reaches it.
			messageAdapter = new LeaveMessageAdapter(context, cursor, userName);
			listView.setAdapter(messageAdapter);
		} else {
			messageAdapter.changeCursor(cursor);
		}
	}

	/**
	 * The row is stored as read, and the list shows it only after the next loadMessages.
	 */
	public final void addMessage(String fromUid, String toUid, String content, String date) {
		database.addMessage(fromUid, toUid, content, date);
	}

	/** Keeps the messages the server gave (each once). */
	public final void addMessages(ArrayList messages) {
		if (messages != null) {
			Iterator iterator = messages.iterator();
			while (iterator.hasNext()) {
				// Each element must be a LeaveMessageEntity. A different type throws partway
				// through, after the earlier ones are already stored.
				database.insertMessage((LeaveMessageEntity) iterator.next());
			}
		}
	}

	public final void clearInput() {
		inputView.setText("");
	}

	public final void scrollToBottom() {
		if (messageAdapter != null && messageAdapter.getCount() > 0) {
			// The last row is count - 1, so with 5 rows position 4 is selected. The footer lies
			// after it and is never the target.
			listView.setSelection(messageAdapter.getCount() - 1);
		}
	}

	/** The load is over: the footer's spinner goes away. */
	public final void onLoadFinished() {
		// The footer is only hidden, not removed.
		footerView.setVisibility(View.GONE);
		scrollToBottom();
	}

	public final FooterViewLayout getFooterView() {
		return footerView;
	}
}
