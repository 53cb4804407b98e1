/*
 * Maps page keys to SDK activity classes through the fixed PAGES table, and reads each page's tab
 * name, icons and texts from Utility.getTables(). A page's index is the position of the row whose
 * tpid equals its key. Icons are cached in two static lists indexed the same way. A missing icon
 * starts an ImageLoader request, whose result comes back to iconHandler on the main thread; the
 * handler stores the icon and tells the registered TabChangeCallback.
 */
package com.rendabex.sdk.controller.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.net.image.ImageLoader;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

/**
 * The SDK's pages by key. Each page key ("p21"...) stands for one activity of the SDK; the
 * server's getInit tables name the pages it shows (tpid) with their tab name (tn), icons (timg,
 * timgselect) and texts (str1, str2, button1). A page's index is its place in those tables.
 * Icons are fetched once; when one arrives the top bar that asked is drawn again.
 */
public final class ClassInfo {
	// Page key -> activity. "p02" is the friend list opened as a list of type "0".
	private static final String[][] PAGES = {
			{ "p11", "com.rendabex.sdk.module.welcome.WelcomeActivity" },
			{ "p21", "com.rendabex.sdk.module.pkarea.PkAreaActivity" },
			{ "p22", "com.rendabex.sdk.module.rendabex.RendaBexActivity" },
			{ "p23", "com.rendabex.sdk.module.personal.PersonalActivity" },
			{ "p24", "com.rendabex.sdk.module.personaldata.PersonalDataActivity" },
			{ "p25", "com.rendabex.sdk.module.myfriends.MyFriendsActivity" },
			{ "p02", "com.rendabex.sdk.module.myfriends.MyFriendsActivity" },
			{ "p26", "com.rendabex.sdk.module.html.HtmlActivity" },
			{ "p27", "com.rendabex.sdk.module.messagelist.MessageListActivity" },
			{ "p28", "com.rendabex.sdk.module.messagelist.MessageListDetailActivity" },
			{ "p29", "com.rendabex.sdk.module.battle.BattleActivity" },
			{ "p30", "com.rendabex.sdk.module.battle.MyBattleActivity" },
			{ "p31", "com.rendabex.sdk.module.battlehistory.BattleHistoryActivity" },
			{ "p32", "com.rendabex.sdk.module.rankinglist.RankingListActivity" },
			{ "p33", "com.rendabex.sdk.module.leavemessage.LeaveMessageActivity" },
			{ "p34", "com.rendabex.sdk.module.taskwall.TaskWallActivity" } };

	/**
	 * Indexed like the tables; icon() pads them with nulls before it starts a load, so the slot
	 * exists when iconHandler sets it.
	 */
	private static final ArrayList<Drawable> icons = new ArrayList<Drawable>();
	private static final ArrayList<Drawable> selectedIcons = new ArrayList<Drawable>();
	/**
	 * Only one callback is held; setCallback replaces the previous one, and null stops the
	 * notices.
	 */
	private static TabChangeCallback callback;
	private static final Handler iconHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Only the kind "selected" picks the selected list; anything else goes to the normal
			// one.
			boolean selected = "selected".equals(msg.getData().getString("id"));
			Drawable icon = new BitmapDrawable(MsgManager.getContext().getResources(), (Bitmap) msg.obj);
			(selected ? selectedIcons : icons).set(msg.arg1, icon);
			if (callback != null) {
				callback.onIconLoaded(msg.arg1, selected, icon);
			}
		}
	};

	/** What the tables say of a page. */
	public String description;
	public String message;
	public String label;

	/**
	 * Reverse lookup by class name. The first matching row wins, so MyFriendsActivity maps to
	 * "p25", never "p02"; an unlisted class gives null.
	 */
	public static String getKey(Class cls) {
		for (String[] page : PAGES) {
			if (page[1].equals(cls.getName())) {
				return page[0];
			}
		}
		return null;
	}

	/**
	 * A key not in PAGES, or a class that cannot be loaded, gives null.
	 */
	public static Class findClass(String key) {
		for (String[] page : PAGES) {
			if (page[0].equals(key)) {
				try {
					return Class.forName(page[1]);
				} catch (ClassNotFoundException e) {
					return null;
				}
			}
		}
		return null;
	}

	/** The place of the page in the server's tables, -1 for a page they don't name. */
	public static int indexOf(String key) {
		// A null key matches no row, since equals(null) is false, so forClass of an unlisted
		// activity gets -1.
		ArrayList<TableItem> tables = Utility.getTables();
		for (int i = 0; i < tables.size(); i++) {
			if (tables.get(i).tpid != null && tables.get(i).tpid.equals(key)) {
				return i;
			}
		}
		return -1;
	}

	public static String getName(int index) {
		// A negative index gives null without touching the tables.
		return index < 0 ? null : Utility.getTables().get(index).tn;
	}

	public static Drawable getIcon(int index) {
		return icon(icons, index, index < 0 ? null : Utility.getTables().get(index).img, "normal");
	}

	public static Drawable getSelectedIcon(int index) {
		return icon(selectedIcons, index, index < 0 ? null : Utility.getTables().get(index).imgSelect, "selected");
	}

	/**
	 * Pads the cache with nulls up to index. While the slot is still null it asks the loader and
	 * returns null, and each later call asks again until the image has arrived.
	 */
	private static Drawable icon(ArrayList<Drawable> cache, int index, String url, String kind) {
		if (index < 0) {
			return null;
		}
		while (cache.size() <= index) {
			cache.add(null);
		}
		if (cache.get(index) == null) {
			ImageLoader.loadImage(url, iconHandler, index, kind);
		}
		return cache.get(index);
	}

	public static Class getActivityClass(int index) {
		// Goes through the row's tpid, so a row whose tpid is not in PAGES gives null.
		return index < 0 ? null : findClass(Utility.getTables().get(index).tpid);
	}

	public static Class getActivityClass(String key) {
		return findClass(key);
	}

	public static Intent createIntent(Context context, String key) {
		return new Intent(context, findClass(key));
	}

	public static void setCallback(TabChangeCallback tabCallback) {
		callback = tabCallback;
	}

	/** The tables' texts of the activity's page (empty texts when they don't name it). */
	public static ClassInfo forClass(Class cls) {
		ClassInfo info = new ClassInfo();
		// The lookup runs from class to key and from key to table row; any miss leaves all three
		// texts null.
		int index = indexOf(getKey(cls));
		if (index >= 0) {
			TableItem table = Utility.getTables().get(index);
			info.description = table.str1;
			info.message = table.str2;
			info.label = table.button1;
		}
		return info;
	}
}
