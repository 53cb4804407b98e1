/*
 * Shows the message groups (announcements, battles, prizes, activities, leave messages) in a list
 * and fills each group's child list with its stored messages. onCreate builds one MessageInfo per
 * group from local database counts. It then merges the server group list from
 * Utility.getMessageGroups into those groups and sizes the static sharedLists to one child list
 * per group. When a fetch for currentType succeeds, the messages are written to that type's
 * database, the group's server count is cleared, and the stored rows are read back into
 * sharedLists at currentIndex. The unread total published through Utility is recomputed on pause
 * and whenever a server count is cleared.
 */
package com.rendabex.sdk.module.messagelist;

import android.os.Bundle;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.message.MessageInfoListener;
import com.rendabex.sdk.controller.message.MessageResponse;
import com.rendabex.sdk.controller.data.ControllerMessageData;
import com.rendabex.sdk.module.leavemessage.data.DatabaseService;
import com.rendabex.sdk.module.leavemessage.data.LeaveMessageEntity;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends ActivityController implements MessageInfoListener {

	/**
	 * One child list per group, by group position. Being static, it outlives the activity and is
	 * reused by the next instance unless refreshView nulls it or the group count changes.
	 */
	static ArrayList sharedLists;
	List serverItems;// 服务器返回的消息列表
	MessageListDBHelp dbHelper;// 存放消息创建数据库
	private DatabaseService dbService = null;// 存储留言信息的数据库
	private ArrayList recentMessages;// 存储最近的留言
	MessageListView listView;
	List pageItems;// 消息列表显示的数据
	private final String[] typeTitles = { "公告信息", "对战信息", "中奖信息", "活动信息",
			"留言信息" };
	/**
	 * currentIndex and currentType must name the group being fetched before onGetMsgInfoSuccess
	 * runs; ArrayList.set rejects the default -1.
	 */
	int currentIndex = -1;
	String currentType = "-1";
	MessageListAdapter adapter;

	public static void refreshView() {
		sharedLists = null;
	}

	/**
	 * 是否存在指定类型的未读消息
	 */
	static boolean hasUnread(MessageListActivity activity, String type) {
		// MessageInfo fields are reused here: time holds the group type key and type holds the
		// server's count for that group, so a positive type means the group has server messages.
		if (activity.serverItems != null) {
			for (Object object : activity.serverItems) {
				MessageInfo info = (MessageInfo) object;
				if (info.time.equals(type) && info.type > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 初始化布局，及数据库
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new MessageListView(this);
		initRootLayout(listView, null, false);
		
		serverItems = Utility.getMessageGroups();
		dbHelper = new MessageListDBHelp(this);
		dbService = getDatabase();
		recentMessages = getDatabase().queryAll("DESC");
		pageItems = new ArrayList();
		// Five fixed groups with type keys "2" to "6", e.g. i = 0 gives key "2" titled
		// typeTitles[0]. Here type holds the row count for the key and state holds the rows whose
		// readed is "0". Key "6" takes both counts from DatabaseService, all other keys from
		// dbHelper.
		for (int i = 0; i < 5; i++) {
			String type = String.valueOf(2 + i);
			int unReadCount = 0;
			int readCount = 0;
			if (type.equals("6")) {
				unReadCount = recentMessages.size();
				readCount = getDatabase().countReaded("0");
			} else {
				unReadCount = dbHelper.countByType(type);
				readCount = dbHelper.countByTypeAndReaded(type, "0");
			}
			MessageInfo info = new MessageInfo();
			info.title = typeTitles[i];
			info.type = unReadCount;
			info.state = readCount;
			info.time = type;
			pageItems.add(info);
			// With challenges left out the type "3" (battle) group is dropped right after being added, so
			// positions after it shift down by one.
			if (Utility.isChallengeDisabled()) {
				if (type.equals("3")) {
					pageItems.remove(pageItems.size() - 1);
				}
			}
		}

		// A server group whose key matches a local group replaces that group's title and content.
		// A positive server count is also added to both counts, e.g. type 3 and state 1 plus 2
		// give 5 and 3. A server key with no match is appended as a new group.
		if (serverItems != null) {
			for (int i = 0; i < serverItems.size(); i++) {
				MessageInfo tempInfo = (MessageInfo) serverItems.get(i);
				String tempType = tempInfo.time;
				int position = sendChallengeSms(tempType);
				if (position >= 0) {
					if (tempInfo.type > 0) {
						((MessageInfo) pageItems.get(position)).title = tempInfo.title;
						int temp = ((MessageInfo) pageItems.get(position)).type;
						int readedTemp = ((MessageInfo) pageItems.get(position)).state;
						((MessageInfo) pageItems.get(position)).type = temp
								+ tempInfo.type;
						((MessageInfo) pageItems.get(position)).state = readedTemp
								+ tempInfo.type;
						((MessageInfo) pageItems.get(position)).content = tempInfo.content;
					} else {
						((MessageInfo) pageItems.get(position)).title = tempInfo.title;
						((MessageInfo) pageItems.get(position)).content = tempInfo.content;
					}
				} else if (position == -1) {
					MessageInfo temp = new MessageInfo();
					temp.title = tempInfo.title;
					temp.content = tempInfo.content;
					temp.state = tempInfo.type;
					temp.type = tempInfo.type;
					temp.time = tempType;
					pageItems.add(temp);
				}
			}
		}

		// The lists are rebuilt only when absent or sized for another group count, and every
		// rebuilt entry starts empty.
		if (sharedLists == null || sharedLists.size() != pageItems.size()) {
			if (sharedLists != null) {
				sharedLists = null;
			}
			sharedLists = new ArrayList();
			for (int i = 0; i < pageItems.size(); i++) {
				ArrayList list = new ArrayList();
				sharedLists.add(list);
			}
		}

		adapter = new MessageListAdapter(this, pageItems, this);
		adapter.setDbHelper(dbHelper);
		if (pageItems != null) {
			listView.setAdapter(adapter);
		}
		listView.setOnGroupClickListener(new GroupClickListener(this));
		showPkTip();
	}

	/**
	 * Linear search returning the position of the first group whose time equals the key, or -1
	 * when none matches.
	 */
	private int sendChallengeSms(String smsType) {
		for (int i = 0; i < pageItems.size(); i++) {
			MessageInfo info = (MessageInfo) pageItems.get(i);
			if (info.time.equals(smsType)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*
	 * 界面消失后，更新公告，对战，中奖，活动，留言的未读消息总数
	 */
	@Override
	protected void onPause() {
		// Runs before super.onPause so the total is stored while the activity is still in the
		// foreground.
		updateUnreadTotal();
		super.onPause();
	}

	/***
	 * 更新消息为已读
	 */
	final void clearUnread(String type) {
		// Every matching group with a positive count is zeroed and triggers its own recount and
		// RefreshRunnable, so duplicate keys cause repeated updates.
		if (serverItems != null) {
			for (Object object : serverItems) {
				MessageInfo info = (MessageInfo) object;
				if (info.time.equals(type)) {
					if (info.type > 0) {
						info.type = 0;
						updateUnreadTotal();
						runOnUiThread(new RefreshRunnable(this));
					}
				}
			}
		}
	}

	/***
	 * 更新未读消息总数
	 */
	private void updateUnreadTotal() {
		// Adds the rows with readed "0" from both databases and stores the sum as a string, e.g. 2
		// and 3 give "5". Each count is -1 when its query fails, and that value goes into the sum
		// as is.
		int smsCount = dbHelper.countReaded("0");
		int pMsgCount = getDatabase().countReaded("0");
		Utility.setUnreadCount(String.valueOf(smsCount + pMsgCount));
	}

	/***
	 * 获取消息信息后，进行更新
	 */
	@Override
	public final void onGetMsgInfoSuccess(MessageResponse response) {

		CSLog.debug(MessageListActivity.class, "onGetMsgInfoSuccess");
		// Every received message is stamped with currentType so it is stored and queried under the
		// open group.
		ArrayList infos = new ArrayList();
		ArrayList tmpInfos = response.getMessages();

		for (Object object : tmpInfos) {
			ControllerMessageData data = (ControllerMessageData) object;
			data.type = currentType;
			infos.add(data);
		}

		if (currentType.equals("6") && infos.size() > 0) {
			DatabaseService dbNew = this.dbService;
			// Inserting from last to first reverses the response order. For dbHelper, whose
			// queryByType sorts by descending _id, the response order comes back out unchanged: a,
			// b, c is inserted as c, b, a and read as a, b, c.
			for (int i = infos.size() - 1; i >= 0; i--) {
				ControllerMessageData temp = (ControllerMessageData) infos
						.get(i);

				LeaveMessageEntity messageEntity = new LeaveMessageEntity();
				messageEntity.referUid = temp.referUid;
				messageEntity.sendTime = temp.sendTime;
				messageEntity.info = temp.info;
				messageEntity.senderName = temp.senderName;
				messageEntity.senderIcon = temp.senderIcon;
				dbNew.insertMessage(messageEntity);
			}
			dbNew.closeDb();
		} else {
			for (int i = infos.size() - 1; i >= 0; i--) {
				ControllerMessageData temp = (ControllerMessageData) infos
						.get(i);
				dbHelper.insertMessage(temp);
			}
			dbHelper.closeDb();
		}

		clearUnread(currentType);
		infos.clear();

		// queryByType returns null when the type has no rows. In that case the dialogs are only
		// dismissed, and neither the child list nor the saved state is updated.
		ArrayList datas = null;
		if (currentType.equals("6")) {
			datas = this.dbService.queryAll("DESC");
		} else {
			datas = dbHelper.queryByType(currentType);
		}

		if (datas != null) {
			sharedLists.set(currentIndex, datas);
			adapter.setChildList(sharedLists);
			runOnUiThread(new NotifyRunnable(this));
			Utility.saveState(response.getCode(), response.getDesc());
			Utility.commitState();
			dismissAllDialogs();
		} else {
			dismissAllDialogs();
		}
	}

	/***
	 * 获取消息信息失败
	 */
	@Override
	public final void onGetMsgInfoFailure(MessageResponse response) {
		// The toast is posted through the handler rather than shown directly from this callback.
		String msg = response.msgInfo;
		dismissAllDialogs();
		handler.post(new ToastMessageRunnable(this, msg));
	}

	@Override
	public final void onGetMsgInfoError(String message) {
		dismissAllDialogs();
		handler.post(new ToastTextRunnable(this, message));
	}
}
