package com.rendabex.sdk.module.messagelist;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.data.ControllerMessageData;
import com.rendabex.sdk.controller.data.GroupImageState;
import com.rendabex.sdk.module.leavemessage.data.DatabaseService;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the expandable list; groupList holds one MessageInfo per group, and childList holds
 * one list of ControllerMessageData per group at the same index.
 */
public class MessageListAdapter extends BaseExpandableListAdapter {

	ArrayList childList;

	Context context;

	ActivityController controller;

	MessageListDBHelp dbHelper;

	DatabaseService databaseService;

	List groupList;

	/**
	 * -1 means no row is chosen for deletion; this is set by RemoveClickListener and reset after a
	 * confirmed delete.
	 */
	int selectedGroup;

	int selectedChild;

	/**
	 * Grows with the group positions in getGroupView; index i caches the icon bitmap and loading
	 * flag for group i.
	 */
	List groupImageStates;

	private Handler imageLoadHandler;

	private final String[] iconNames;

	public MessageListAdapter(Context paramContext, List paramMessageInfo,
			ActivityController controller) {

		// Indexed by the group's type code minus 2, so type "2" maps to index 0 and type "6" to
		// the last entry.
		iconNames = new String[] { "icon_bulltin_message.png",
				"icon_bulltin_battle.png", "icon_bulltin_prize.png",
				"icon_bulltin_activity.png", "icon_bulltin_leave_message.png" };
		selectedGroup = -1;
		selectedChild = -1;
		groupImageStates = new ArrayList();
		imageLoadHandler = new ImageLoadHandler(this);
		context = paramContext;
		groupList = paramMessageInfo;
		this.controller = controller;
	}

	/**
	 * The badge total is unread (state "0") messages plus unread leave messages; e.g. 3 + 2 gives
	 * "5".
	 */
	public final void updateUnreadCount() {
		int readEd = dbHelper.countReaded("0");
		int leaveNum = databaseService.countReaded("0");

		Utility.setUnreadCount(readEd + leaveNum + "");
	}

	/**
	 * Needs to run before deletes or detail clicks, and the context has to be an
	 * ActivityController or the cast fails.
	 */
	public final void setDbHelper(MessageListDBHelp dbHelper) {
		this.dbHelper = dbHelper;
		databaseService = ((ActivityController) context).getDatabase();
	}

	public final void setChildList(ArrayList childList) {
		this.childList = childList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// getChildrenCount reports 0 while childList is null, so the list should not call this
		// until setChildList has run.
		return ((List) childList.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int i, int j) {
		return j;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean flag, View view, ViewGroup viewGroup) {
		MessageItemHolder holder = null;
		View localView = null;

		if (view == null) {
			holder = new MessageItemHolder();

			localView = new MessageListChildView(context);

			holder.iconView = ((ImageView) localView
					.findViewWithTag("MessageListChildView_Icon"));
			holder.titleView = ((TextView) localView
					.findViewWithTag("MessageListChildView_Msg"));
			holder.arrowView = ((ImageView) localView
					.findViewWithTag("MessageListChildView_Button"));

			holder.position = groupPosition;
			holder.count = childPosition;

			localView.setTag(holder);
		} else {
			localView = view;

			holder = (MessageItemHolder) view.getTag();

			holder.position = groupPosition;
			holder.count = childPosition;
		}

		// New listeners on each bind, so they always carry this holder's latest group and child
		// positions.
		holder.arrowView.setOnClickListener(new RemoveClickListener(this,
				holder));

		holder.titleView.setOnClickListener(new DetailClickListener(this,
				holder));

		// Chooses a rounded background by position: one background for a lone item, and others for
		// the top, bottom and middle rows.
		if (getChildrenCount(groupPosition) == 1)
			localView.setBackgroundDrawable(Tool
					.loadDrawable("bg_notice_shadow3.png"));
		else if (childPosition == 0)
			localView.setBackgroundDrawable(Tool
					.loadDrawable("bg_notice_shadow1.png"));
		else if (childPosition == getChildrenCount(groupPosition) - 1)
			localView.setBackgroundDrawable(Tool
					.loadDrawable("bg_notice_shadow2.png"));
		else {
			localView.setBackgroundDrawable(Tool
					.loadDrawable("bg_notice_shadow.png"));
		}

		// Read state "1" shows the read icon and "0" the new icon; any other value leaves the
		// previous, possibly recycled, icon.
		if (((ControllerMessageData) ((List) childList.get(groupPosition))
				.get(childPosition)).readed.equals("1"))
			holder.iconView.setImageDrawable(Tool
					.loadDrawable("icon_msg_afqr.png"));
		else if (((ControllerMessageData) ((List) childList.get(groupPosition))
				.get(childPosition)).readed.equals("0")) {
			holder.iconView.setImageDrawable(Tool
					.loadDrawable("icon_msg_new.png"));
		}

		holder.titleView
				.setText(((ControllerMessageData) ((List) childList
						.get(groupPosition)).get(childPosition)).info);
		return localView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 before any child data is set, so groups show no children.
		if ((childList == null) || (childList.isEmpty())) {
			return 0;
		}
		CSLog.debug(MessageListAdapter.class, "+++groupPosition:" + groupPosition);
		CSLog.debug(MessageListAdapter.class,
				"+++msgChildTypeList.size():" + childList.size());
		return ((List) childList.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int i) {
		return i;
	}

	@Override
	public View getGroupView(int position, boolean flag, View view,
			ViewGroup viewGroup) {
		NoticeItemHolder holder = null;
		View localView;

		if (view == null) {
			holder = new NoticeItemHolder();
			localView = new MessageListGroupView(context);

			holder.iconView = ((ImageView) localView
					.findViewWithTag("MessageListGroupView_Icon"));
			holder.titleView = ((TextView) localView
					.findViewWithTag("MessageListGroupView_Name"));
			holder.timeView = ((TextView) localView
					.findViewWithTag("MessageListGroupView_Num"));
			localView.setTag(holder);
		} else {
			holder = (NoticeItemHolder) view.getTag();
			// Clears the recycled row's icon so it never shows another group's image.
			holder.iconView.setImageBitmap(null);
			localView = view;
		}

		// Adds one state per new position; this only stays in line if positions are first seen in
		// order 0, 1, 2…
		if (position > groupImageStates.size() - 1) {
			groupImageStates.add(new GroupImageState());
		}

		if (((GroupImageState) groupImageStates.get(position)).bitmap != null) {
			holder.iconView
					.setImageBitmap(((GroupImageState) groupImageStates
							.get(position)).bitmap);
		} else if ((((MessageInfo) groupList.get(position)).avatar == null)
				&& (((GroupImageState) groupImageStates.get(position)).loading != true)) {
			ImageLoader.loadImage(
					((MessageInfo) groupList.get(position)).content,
					imageLoadHandler, position,
					((MessageInfo) groupList.get(position)).time, "0");
			((GroupImageState) groupImageStates.get(position)).loading = true;

			if (((MessageInfo) groupList.get(position)).time != null) {
				// A static icon shows while the image loads; a code outside 2–6 would go past the
				// ends of iconNames.
				int iconIndex = Integer
						.parseInt(((MessageInfo) groupList.get(position)).time);
				holder.iconView.setImageDrawable(Tool
						.loadDrawable(iconNames[(iconIndex - 2)]));
			}
		} else if (((MessageInfo) groupList.get(position)).avatar != null) {
			holder.iconView.setImageBitmap(((MessageInfo) groupList
					.get(position)).avatar);
		} else if (((MessageInfo) groupList.get(position)).time != null) {
			int iconIndex = Integer
					.parseInt(((MessageInfo) groupList.get(position)).time);
			holder.iconView.setImageDrawable(Tool
					.loadDrawable(iconNames[(iconIndex - 2)]));
		}

		holder.titleView.setText(((MessageInfo) groupList.get(position)).title);
		// Shows "(unread/total)"; e.g. state 2 and type 5 display "(2/5)".
		holder.timeView.setText("(" + Integer.toString(((MessageInfo) groupList
				.get(position)).state)
				+ "/"
				+ Integer.toString(((MessageInfo) groupList.get(position)).type)
				+ ")");

		return localView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
