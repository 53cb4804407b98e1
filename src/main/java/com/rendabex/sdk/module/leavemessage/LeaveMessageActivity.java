/*
 * Screen for a message board with one other user. onCreate builds a MessageBoardLayout wired to a
 * MessageHandler and reads the peer's id and name from the intent. onResume starts a MessageLoader
 * for message type "6", and send, delete and clear requests arrive later as handler messages.
 * Loader and chat callbacks pass their UI work to runOnUiThread or the handler as small Runnables.
 * After each change the board is reloaded for userId, and onPause closes the database.
 */
package com.rendabex.sdk.module.leavemessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.data.ControllerMessageData;
import com.rendabex.sdk.controller.message.ListResultListener;
import com.rendabex.sdk.controller.message.UserChatAction;
import com.rendabex.sdk.controller.message.UserChatRequest;
import com.rendabex.sdk.controller.message.MessageInfoListener;
import com.rendabex.sdk.controller.message.MessageLoader;
import com.rendabex.sdk.controller.message.MessageResponse;
import com.rendabex.sdk.module.leavemessage.data.DatabaseService;
import com.rendabex.sdk.module.leavemessage.data.LeaveMessageEntity;
import com.rendabex.sdk.module.leavemessage.views.MessageBoardLayout;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;
import java.util.Iterator;

public class LeaveMessageActivity extends ActivityController implements
		MessageInfoListener, ListResultListener {
	/**
	 * Keeps onResume from starting a second MessageLoader while one is running; each of the three
	 * message-info callbacks clears it.
	 */
	private boolean loading = false;
	MessageBoardLayout boardLayout = null;
	String userId = null;
	String userName = null;
	/**
	 * Database id of the row last long-pressed; removeMessage deletes it when MessageHandler
	 * receives what 5.
	 */
	String selectedMessageId = null;
	/**
	 * True once the board accepted the peer's id and name; MessageListUpdater retries showInfo
	 * while it is false.
	 */
	boolean userInfoSet = false;

	Handler boardHandler = new MessageHandler(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(
			this);
	/**
	 * This listener is the delete button of the confirmation: it sends what 5 to boardHandler.
	 */
	View.OnClickListener deleteClickListener = new RefreshClickListener(this);

	View.OnClickListener cancelClickListener = new CancelClickListener(this);

	/**
	 * Deletes the row from the board's store and reloads the list. With no selection or no board
	 * it does nothing.
	 */
	static void removeMessage(LeaveMessageActivity activity, String messageId) {
		if (messageId != null && activity.boardLayout != null) {
			activity.boardLayout.deleteMessage(messageId);
			activity.boardLayout.loadMessages(activity.userId);
		}
	}

	/**
	 * Both vid and content must be present. The progress dialog shown here stays up until one of
	 * the chat callbacks calls dismissAllDialogs.
	 */
	static void sendMessage(LeaveMessageActivity activity, String msgVid,
			String msgContent) {
		if ((msgContent != null) && (msgVid != null)) {
			activity.showProgress("正在留言,请稍后...");
			UserChatAction action = new UserChatAction(activity, msgContent,
					msgVid);
			action.setPageKey(activity.getPageKey());
			action.execute();
		}
	}

	/**
	 * Passes the current user's uid and the peer uid to addMessage. It then reloads, empties the
	 * input box and scrolls to the bottom so the new message is visible.
	 */
	static void appendMessage(LeaveMessageActivity activity, String uid,
			String content, String date) {
		if ((content != null) && (uid != null)
				&& (activity.boardLayout != null)) {
			activity.boardLayout.addMessage(Utility.getUid(), uid,
					content, date);
			activity.boardLayout.loadMessages(activity.userId);
			activity.boardLayout.clearInput();
			activity.boardLayout.scrollToBottom();
		}
	}

	/**
	 * Records whether the board accepted the info, so a later load can retry when it did not or
	 * when the board was missing.
	 */
	private void showInfo(String userId, String userName) {
		if (this.boardLayout != null) {
			this.userInfoSet = this.boardLayout.setUserInfo(userId, userName);
		} else {
			this.userInfoSet = false;
		}
	}

	/**
	 * Deletes the "leavemessage" rows between the peer and the current user, then reloads. Each
	 * step is skipped when its object is null.
	 */
	static void clearMessages(LeaveMessageActivity activity) {
		DatabaseService db = activity.getDatabase();
		if (db != null) {
			db.deleteMessages(activity.userId, Utility.getUid(),
					"leavemessage");
		}
		if (activity.boardLayout != null) {
			activity.boardLayout.loadMessages(activity.userId);
		}
	}

	static void showUserInfo(LeaveMessageActivity activity, String userId,
			String userName) {
		activity.showInfo(userId, userName);
	}

	/**
	 * Copies each ControllerMessageData into a LeaveMessageEntity and hands the list to the UI
	 * thread. The response's state key and value are saved and committed here, on the callback's
	 * thread. A null result only clears loading.
	 */
	@Override
	public final void onGetMsgInfoSuccess(MessageResponse result) {
		CSLog.debug(LeaveMessageActivity.class, "onGetMsgInfoSuccess");
		loading = false;
		if (result != null) {
			ArrayList msgList = new ArrayList();
			ArrayList dataList = result.getMessages();

			Iterator iterator = dataList.iterator();
			while (iterator.hasNext()) {
				ControllerMessageData data = (ControllerMessageData) iterator
						.next();
				LeaveMessageEntity entity = new LeaveMessageEntity();
				entity.referUid = data.referUid;
				entity.senderName = data.senderName;
				entity.messageId = data.messageId;
				entity.info = data.info;
				entity.sendTime = data.sendTime;
				msgList.add(entity);
			}

			runOnUiThread(new MessageListUpdater(this, msgList));
			Utility.saveState(result.getStateKey(), result.getStateValue());
			Utility.commitState();
		}
	}

	/**
	 * Unlike the error callback, this one reads the text from result.msgInfo, so a null result
	 * throws before loading is cleared.
	 */
	@Override
	public final void onGetMsgInfoFailure(MessageResponse result) {
		String errorDesc = result.msgInfo;
		loading = false;
		dismissAllDialogs();
		this.handler.post(new NoNewMessageNotifier(this, errorDesc));
	}

	/**
	 * Closes the sending progress, then on the UI thread toasts and appends the message described
	 * by result.
	 */
	@Override
	public final void onChatSuccess(UserChatRequest result) {
		dismissAllDialogs();
		runOnUiThread(new PostSuccessRunnable(this, result));
	}

	/**
	 * Both chat failure paths close the progress dialog and show the same failure toast.
	 */
	@Override
	public final void onChatFailure(UserChatRequest result) {
		dismissAllDialogs();
		runOnUiThread(new PostFailureRunnable(this));
	}

	@Override
	public final void onChatError(String errorMsg) {
		dismissAllDialogs();
		runOnUiThread(new PostFailureNotifier(this));
	}

	@Override
	public final void onGetMsgInfoError(String msg) {
		loading = false;
		dismissAllDialogs();
		this.handler.post(new NoNewMessageRunnable(this, msg));
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(34);

		LinearLayout msgboardRootLayout = new LinearLayout(this);
		msgboardRootLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1.0F);
		msgboardRootLayout.setLayoutParams(params);

		// boardHandler is handed to the board; MessageHandler acts on the what codes posted to it.
		this.boardLayout = new MessageBoardLayout(this.context,
				this.boardHandler);
		this.boardLayout.setOnItemLongClickListener(this.itemLongClickListener);
		msgboardRootLayout.addView(this.boardLayout);

		initRootLayout(msgboardRootLayout, null, false);
		this.loading = false;

		// A missing extra leaves userId or userName null, and the try blocks also turn any read
		// failure into null.
		Intent intent = getIntent();
		if (intent != null){
			try {
				this.userId = intent.getStringExtra("userid");
			} catch (Exception e) {
				e.printStackTrace();
				this.userId = null;
			}
			try {
				this.userName = intent.getStringExtra("username");
			}catch (Exception e) {
				e.printStackTrace();
				this.userName = null;
			}
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Each resume refreshes the peer info. It then starts a fresh load unless one is in flight, in
	 * which case it only shows a toast.
	 */
	protected void onResume() {
		super.onResume();
		showInfo(this.userId, this.userName);
		if (this.loading) {
			Toast.makeText(this.context, "正在获取用户留言...", 0).show();
		} else {
			this.loading = true;
			MessageLoader task = new MessageLoader(this);
			task.setPageKey(getPageKey());
			task.setMessageType("6");
			task.execute();
		}
	}

	/**
	 * Sensors are released and the database closed before the superclass pause runs.
	 */
	protected void onPause() {
		releaseSensors();
		DatabaseService databaseService = getDatabase();
		if (databaseService != null) {
			databaseService.closeDb();
		}
		super.onPause();
	}

	protected void onStop() {
		super.onStop();
	}
}
