/*
 * Decides what a tap on a message group does, filling the shared child lists before expanding. It
 * records the tapped index and type on the activity, then tries these steps in order: reload type
 * "6" messages from the local database; start a MessageLoader when nothing is cached but unread
 * messages exist; read messages from local storage; or just expand. A true return consumes the
 * tap, while false leaves the list's default toggle.
 */
package com.rendabex.sdk.module.messagelist;

import android.view.View;
import android.widget.ExpandableListView;

import com.rendabex.sdk.controller.message.MessageLoader;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;
import java.util.List;

final class GroupClickListener implements
		android.widget.ExpandableListView.OnGroupClickListener {

	private MessageListActivity activity;

	GroupClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView expandablelistview,
			View view, int group, long index) {
		activity.currentIndex = group;
		activity.currentType = ((MessageInfo) activity.pageItems.get(group)).time;

		if (activity.currentType.equals("6") && Utility.useLocalLeaveMessages()
				&& !activity.listView.isGroupExpanded(group)) {
			ArrayList localArrayList3 = new ArrayList();
			localArrayList3 = activity.getDatabase().queryAll("DESC");
			MessageListActivity.sharedLists.set(activity.currentIndex,
					localArrayList3);

			activity.adapter
					.setChildList(MessageListActivity.sharedLists);
			activity.listView.expandGroup(activity.currentIndex);
			activity.adapter.notifyDataSetChanged();
			activity.clearUnread(activity.currentType);
			return true;
		}

		// This branch shows progress and starts the loader, then returns true without expanding
		// the group.
		if (((List) MessageListActivity.sharedLists.get(group)).size() == 0
				&& MessageListActivity.hasUnread(activity, activity.currentType)) {
			activity.showProgress("正在加载...");

			MessageLoader mMessageLoader = new MessageLoader(activity);
			mMessageLoader.setPageKey(activity.getPageKey());
			mMessageLoader.setMessageType(activity.currentType);
			mMessageLoader.execute();

			return true;
		}

		// 判断缓存
		if (((List) MessageListActivity.sharedLists.get(group)).size() == 0
				&& ((MessageInfo) activity.pageItems.get(group)).type != 0) {
			ArrayList localArrayList3 = new ArrayList();

			if (activity.currentType.equals("6")) {// 留言
				localArrayList3 = activity.getDatabase().queryAll("DESC");
			}else{
				localArrayList3 =  activity.dbHelper.queryByType(activity.currentType);
			}
			MessageListActivity.sharedLists.set(activity.currentIndex,
					localArrayList3);

			activity.adapter.setChildList(MessageListActivity.sharedLists);
			activity.listView.expandGroup(activity.currentIndex);
			activity.adapter.notifyDataSetChanged();
			return true;
		} else if (((List) MessageListActivity.sharedLists.get(group)).size() != 0
				&& !activity.listView.isGroupExpanded(group)) {
			activity.adapter.setChildList(MessageListActivity.sharedLists);
			activity.listView.expandGroup(activity.currentIndex);
			activity.adapter.notifyDataSetChanged();
			return true;
		} else {
			// An already expanded group, or an empty one with type 0, gets the list's default
			// handling, so an expanded group collapses.
			return false;
		}
	}
}
