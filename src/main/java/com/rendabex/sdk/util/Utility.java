/*
 * Holds the SDK's process-wide state in static fields: fixed settings returned as constants,
 * values that server replies store through setters, and counters and flags kept in
 * SharedPreferences so they survive restarts. Reply values are null until their setter runs,
 * except the picture bases, which start as "". getMessageGroups derives a cached list from the
 * s/c, acts/actc and ms/mc pairs, and setC, setActc and setMc drop that cache. saveState batches
 * reply state pairs in one editor that commitState writes out.
 */
package com.rendabex.sdk.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.rendabex.sdk.controller.data.AdConfig;
import com.rendabex.sdk.controller.data.TableItem;
import com.rendabex.sdk.controller.data.UserInfo;
import com.rendabex.sdk.net.MsgManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The SDK's settings and the session values that the game centre's replies fill (getInit,
 * getCmdCostInfo, getUserRandomId).
 */
public final class Utility {
	public static final Object lock = new Object();
	/**
	 * getGameState looks here for a downloaded APK, named by the file name of its URL; both paths
	 * are public and can be changed at run time.
	 */
	public static String downloadPath = "/sdcard/rendabex/download/";
	public static String cacheDir = "/sdcard/rendabex/cache/";

	/**
	 * These start as "" instead of null, so their getters return empty text before any setter
	 * runs.
	 */
	private static String uid = "";
	private static String sessionId = "";
	private static String gameId = "";
	/**
	 * Starts at 0, the value getInitStatus reports while the SDK is starting.
	 */
	private static int initStatus;
	/**
	 * One UserInfo for the whole process: getUserInfo hands out this same object, and getTomCount
	 * reads its balance.
	 */
	private static final UserInfo userInfo = new UserInfo();
	private static final ArrayList<TableItem> tables = new ArrayList<TableItem>();

	// getInit
	private static String rid, s, c, acts, actc, ms, mc, indexTab, pkStr, pkImg, shareInfo, dynStr;
	/**
	 * Null until getInit's fee list is stored, so the cost and SMS getters below return null
	 * before that.
	 */
	private static String fee0, fee2, fee7, fee9, fee26, fee27, feeRatio;
	private static String upic = "", gpic = "", downUrl = "", mpic = "", msgPic = "";
	private static final ArrayList<AdConfig> adConfigs = new ArrayList<AdConfig>();
	private static Bitmap adImage;
	/**
	 * Always accessed inside synchronized (downloadStates), so download threads and the UI read
	 * and write it one at a time.
	 */
	private static final HashMap<String, Integer> downloadStates = new HashMap<String, Integer>();
	/**
	 * An empty array instead of null, so callers can loop over getTabs before setTabs runs.
	 */
	private static String[] tabs = new String[0];
	// getCmdCostInfo
	private static String pf, tel;

	// The SDK's own settings: its entry, version and channel as the game centre knows them.
	public static String getEntry() {
		return "1";
	}

	public static String getSdkVersion() {
		return "1";
	}

	public static String getOpenId() {
		return "";
	}

	public static String getCpId() {
		return "";
	}

	public static String getQid() {
		return "";
	}

	/** The SDK's edition of the challenge pages: "A" shows each challenge's cost and declaration. */
	public static String getVersionFlag() {
		return "A";
	}

	/** The secret part of the clientCmdRecorder key. */
	public static String getSignKey() {
		return "YOUR_SIGN_KEY";
	}

	public static String getDefaultFeeRatio() {
		return "1";
	}

	public static String getUid() {
		return uid;
	}

	public static void setUid(String value) {
		uid = value;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static String getGameId() {
		return gameId;
	}

	public static void setGameId(String value) {
		gameId = value;
	}

	/** 0 while the SDK starts, 1 when its init succeeded, another value when it failed. */
	public static int getInitStatus() {
		return initStatus;
	}

	public static void setInitStatus(int status) {
		initStatus = status;
	}

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static ArrayList<TableItem> getTables() {
		return tables;
	}

	public static void setRid(String value) {
		rid = value;
	}

	public static void setS(String value) {
		s = value;
	}

	public static void setC(String value) {
		c = value;
		// Clears the cached message groups so the next getMessageGroups rebuilds them with the new
		// count; the field is declared further down, which Java allows for an assignment inside a
		// method.
		messageGroups = null;
	}

	public static void setActs(String value) {
		acts = value;
	}

	public static void setActc(String value) {
		actc = value;
		messageGroups = null;
	}

	public static void setMs(String value) {
		ms = value;
	}

	public static void setMc(String value) {
		mc = value;
		messageGroups = null;
	}

	public static void setFee0(String value) {
		fee0 = value;
	}

	public static void setFee2(String value) {
		fee2 = value;
	}

	public static void setFee7(String value) {
		fee7 = value;
	}

	public static void setFee9(String value) {
		fee9 = value;
	}

	public static void setFee26(String value) {
		fee26 = value;
	}

	public static void setFee27(String value) {
		fee27 = value;
	}

	public static void setFeeRatio(String value) {
		feeRatio = value;
	}

	/** Keeps getInit's "adv" list: the page keys whose banner shows. */
	public static void setAdvs(String[] value) {
		// Replaces the whole list, keeping the keys' order; an empty array leaves no banner
		// enabled.
		adConfigs.clear();
		for (String pageKey : value) {
			AdConfig ad = new AdConfig();
			ad.pageKey = pageKey;
			ad.enabled = true;
			adConfigs.add(ad);
		}
	}

	public static ArrayList<AdConfig> getAdConfigs() {
		return adConfigs;
	}

	/** The ad SDK's id of this app. */
	public static String getAdAppId() {
		return "";
	}

	public static void cacheBitmap(Bitmap bitmap) {
		// Only one ad image is held; each call replaces the previous one.
		adImage = bitmap;
	}

	public static Bitmap getAdImageBitmap() {
		return adImage;
	}

	public static String[] getTabs() {
		return tabs;
	}

	public static void setTabs(String[] value) {
		// Keeps the caller's array itself, not a copy, so later changes to it show through
		// getTabs.
		tabs = value;
	}

	/** The page key of the SDK's home page. */
	public static String getIndexTab() {
		return indexTab;
	}

	public static void setIndexTab(String value) {
		indexTab = value;
	}

	public static void setPkStr(String value) {
		pkStr = value;
	}

	public static void setPkImg(String value) {
		pkImg = value;
	}

	public static void setShareInfo(String value) {
		shareInfo = value;
	}

	public static String getShareText() {
		return shareInfo;
	}

	public static void setDynStr(String value) {
		dynStr = value;
	}

	/** The base of users' picture addresses. */
	public static String getPicUrlPrefix() {
		return upic;
	}

	public static void setUpic(String value) {
		upic = value;
	}

	/** The base of games' picture addresses. */
	public static String getGamePicUrl() {
		return gpic;
	}

	public static void setGpic(String value) {
		gpic = value;
	}

	/** The base of download addresses. */
	public static String getDownloadUrl() {
		return downUrl;
	}

	public static void setDownUrl(String value) {
		downUrl = value;
	}

	/** The base of the charge items' pictures. */
	public static String getMpicPrefix() {
		return mpic;
	}

	public static void setMpic(String value) {
		mpic = value;
	}

	public static void setMsgPic(String value) {
		msgPic = value;
	}

	public static void setPf(String value) {
		pf = value;
	}

	public static void setTel(String value) {
		tel = value;
	}

	/** Whether a failed start may not be tried again from the welcome screen. */
	public static boolean isRetryDisabled() {
		return false;
	}

	public static void setDownloadState(String fileName, int state) {
		synchronized (downloadStates) {
			downloadStates.put(fileName, state);
		}
	}

	/** The state of a game's download (HotGameInfo.STATE_*), kept by file name; 0 when none. */
	public static int getDownloadState(String packageName, String fileName, Object unused) {
		synchronized (downloadStates) {
			Integer state = downloadStates.get(fileName);
			return state == null ? 0 : state;
		}
	}

	/** Opens a downloaded APK with the system's installer. */
	public static void openFile(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type makes the system offer its installer for the file.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// Needed because the context from MsgManager is not required to be an Activity, and a
		// non-Activity context can only start an activity in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MsgManager.getContext().startActivity(intent);
	}

	// ---- r2: the values the SDK pages (ActivityController, TopBar, share, avatar) read ----
	// The costs and SMS limits come from getInit's "fee" list: fee0 challenge cost, fee2 accept
	// cost, fee7 price of one charge SMS, fee9 charge SMSs allowed a day.
	public static String getChallengeCost() {
		return fee0;
	}
	public static String getAcceptCost() {
		return fee2;
	}
	public static String getSmsPrice() {
		return fee7;
	}
	public static String getDailySmsLimit() {
		return fee9;
	}
	public static String getPkStr() {
		return pkStr;
	}
	/** The balance shown in the top bar: the beans of the current user. */
	public static int getTomCount() {
		// Parses the balance as an int: "120" gives 120, while null or text that is not a whole
		// number throws NumberFormatException.
		return Integer.parseInt(userInfo.balance);
	}
	/** No reply of the server carries a second balance, so it adds nothing. */
	public static String getBusinessCount() {
		return "0";
	}
	/**
	 * lastPage starts as "", while the charge SMS fields and battleKey stay null until set.
	 */
	private static String chargeSmsNumber, chargeSmsContent, lastPage = "", battleKey;
	private static int battleType;
	private static UserInfo loginInfo;
	/** The port and text of the next charge SMS (getUserRandomIdOnline's code). */
	public static void setChargeSms(String number, String content) {
		chargeSmsNumber = number;
		chargeSmsContent = content;
	}
	public static String getChargeSmsNumber() {
		return chargeSmsNumber;
	}
	public static String getChargeSmsContent() {
		return chargeSmsContent;
	}
	/** The bind SMS goes to getCmdCostInfo's "tel" with its "pf" text. */
	public static String getBindSmsNumber() {
		return tel;
	}
	public static String getBindSmsContent() {
		return pf;
	}
	public static String getLastPage() {
		return lastPage;
	}
	public static void setLastPage(String value) {
		lastPage = value;
	}
	/** The name of the charged service in the SMS texts; none is configured, so the text's own stays. */
	public static String getServiceName() {
		return "";
	}
	public static void setBattleKey(String value) {
		battleKey = value;
	}
	/** 1 a challenge accepted, 2 a challenge sent. */
	public static void setBattleType(int value) {
		battleType = value;
	}
	/** Whether this edition leaves challenges out (ranking rows then have no check box): it doesn't. */
	public static boolean isChallengeDisabled() {
		return false;
	}
	/** The SDK edition: "B" and "C" have their own titles, "A" names the game. */
	public static String getEdition() {
		return "A";
	}
	/** The account a LoginTask fetched; null until one did. */
	public static UserInfo getLoginInfo() {
		return loginInfo;
	}
	public static void setResult(UserInfo value) {
		loginInfo = value;
	}
	// The day's count of charge SMSs and when counting began, kept across starts.
	private static android.content.SharedPreferences smsPrefs() {
		// Mode 0 is MODE_PRIVATE, so only this app can read the file.
		return MsgManager.getContext().getSharedPreferences("rendabex_sms", 0);
	}
	public static String getTodaySmsCount() {
		// The count is kept as text, "0" before anything was ever stored.
		return smsPrefs().getString("today", "0");
	}
	public static void setTodaySmsCount(String value) {
		// commit writes synchronously and returns only after the value is stored.
		smsPrefs().edit().putString("today", value).commit();
	}
	public static long getSmsCountTime() {
		// Returns 0 before counting ever began; isOtherDay(0) then reports another day, since 0
		// lies in 1970.
		return smsPrefs().getLong("since", 0L);
	}
	public static void setSmsCountTime(long value) {
		smsPrefs().edit().putLong("since", value).commit();
	}
	// Settings that no reply of the server carries: no share task and no dialog ad image are set
	// up, and the game's own record stays empty (the top bar then shows its default title).
	private static final com.rendabex.sdk.module.rendabex.GameInfo gameInfo = new com.rendabex.sdk.module.rendabex.GameInfo();
	public static com.rendabex.sdk.module.rendabex.GameInfo getGameInfo() {
		return gameInfo;
	}
	public static String getShareReward() {
		return "";
	}
	public static String getShareTaskId() {
		return "";
	}
	public static String getAdImageUrl() {
		return null;
	}
	/** True when the given time lies on another calendar day than now. */
	public static boolean isOtherDay(long time) {
		java.util.Calendar then = java.util.Calendar.getInstance();
		then.setTimeInMillis(time);
		java.util.Calendar now = java.util.Calendar.getInstance();
		// Compares year and day of year in the default time zone, so 23:59 on the last day of a
		// year and 00:01 the next day count as different days even though they are two minutes
		// apart.
		return then.get(java.util.Calendar.YEAR) != now.get(java.util.Calendar.YEAR)
				|| then.get(java.util.Calendar.DAY_OF_YEAR) != now.get(java.util.Calendar.DAY_OF_YEAR);
	}
	// launch: the SIM's country and network, from its IMSI (MCC 460 = China; MNC 00/02/07 = the
	// network whose short codes the charge and bind SMSs go to).
	/** The first two digits of the SIM's IMSI ("46" for a Chinese SIM), or "". */
	public static String getImsiPrefix() {
		// A null IMSI counts as "", so an IMSI such as "460001234567890" gives "46" and one
		// shorter than two characters gives "".
		String imsi = MsgManager.imsi == null ? "" : MsgManager.imsi;
		return imsi.length() < 2 ? "" : imsi.substring(0, 2);
	}
	/** "1" when the SIM's network is 460-00/02/07, else "0". */
	public static String getCarrierFlag() {
		String imsi = MsgManager.imsi == null ? "" : MsgManager.imsi;
		// Checks the first five digits, MCC and MNC: "46000..." gives "1", while "46001..." gives
		// "0".
		return imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") ? "1" : "0";
	}
	// soc: the client state that message replies hand over, and the personal page's game checks.
	private static android.content.SharedPreferences.Editor stateEditor;
	/** Keeps a state pair of a server reply (e.g. getMsgInfo's skey/svalue); commitState writes it. */
	public static void saveState(String key, String value) {
		if (key != null) {
			// One editor collects every pair until commitState, so a whole reply's state is
			// written in a single commit.
			if (stateEditor == null) {
				stateEditor = MsgManager.getContext().getSharedPreferences("rendabex_state", 0).edit();
			}
			// A null value makes putString remove the key on commit; a null key is skipped above.
			stateEditor.putString(key, value);
		}
	}
	public static void commitState() {
		if (stateEditor != null) {
			// Dropping the editor after commit makes the next saveState start a fresh batch;
			// calling commitState with nothing saved does nothing.
			stateEditor.commit();
			stateEditor = null;
		}
	}
	/** The game this SDK runs in counts as one of its games, whatever its package name. */
	public static boolean isSupportedPackage(String packageName) {
		// Only the host app's own package counts; null is never supported.
		return packageName != null && packageName.equals(MsgManager.getContext().getPackageName());
	}
	/** A setting: screens opened again are brought forward rather than stacked (as PkArea does). */
	public static boolean shouldReorderToFront() {
		return true;
	}
	// ---- pk: the PK area page (daily prompt, hot list, game buttons) ----
	private static android.content.SharedPreferences pkPrefs() {
		return MsgManager.getContext().getSharedPreferences("rendabex_pk", 0);
	}
	/** When the PK area's daily prompt was first shown (0 before it ever was), kept across starts. */
	public static long getLastDailyTime() {
		return pkPrefs().getLong("daily", 0L);
	}
	public static void setLastDailyTime(long value) {
		// Stored as a long timestamp in its own preferences file, apart from the SMS counters.
		pkPrefs().edit().putLong("daily", value).commit();
	}
	/** Whether this edition leaves out the daily prompt and the feed's detail links: it doesn't. */
	public static boolean isLiteMode() {
		return false;
	}
	/** The hot list is due again when its cache (filled by a getGameHotList refresh) is empty. */
	public static boolean isHotGameRefreshNeeded() {
		// Becomes false as soon as the HotGames cache holds any entry, and stays false until that
		// cache is emptied again.
		return com.rendabex.sdk.module.rendabex.HotGames.cache.isEmpty();
	}
	/**
	 * A game's button state (HotGameInfo.STATE_*): LOADING ("打开") when its package is installed,
	 * WAITING ("安装") when the APK of its download url is in downloadPath, else what the download
	 * service last reported for that file (NONE, "下载", when nothing).
	 */
	public static int getGameState(String gameId, String packageName, String url) {
		// The checks run in priority order: installed beats downloaded, which beats the reported
		// download state.
		if (packageName != null && !packageName.equals("")) {
			try {
				// getPackageInfo throws NameNotFoundException when the package is not installed,
				// and the catch falls through to the download checks.
				MsgManager.getContext().getPackageManager().getPackageInfo(packageName, 0);
				return com.rendabex.sdk.module.rendabex.HotGameInfo.STATE_LOADING;
			} catch (android.content.pm.PackageManager.NameNotFoundException e) {
				// not installed
			}
		}
		if (url == null || url.equals("")) {
			return com.rendabex.sdk.module.rendabex.HotGameInfo.STATE_NONE;
		}
		// A URL such as ".../game.apk?v=2" gives "game.apk", the name looked for in downloadPath
		// and in the download states.
		String fileName = Tool.getFileName(url);
		if (new File(downloadPath, fileName).exists()) {
			return com.rendabex.sdk.module.rendabex.HotGameInfo.STATE_WAITING;
		}
		return getDownloadState(packageName, fileName, gameId);
	}
	/** Starts an installed game by its package name; false when it has no launcher entry. */
	public static boolean launchApp(String packageName) {
		if (packageName == null) {
			return false;
		}
		// getLaunchIntentForPackage returns null when the package has no launcher activity or is
		// not installed.
		Intent intent = MsgManager.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		// Needed to start an activity from a context that may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MsgManager.getContext().startActivity(intent);
		return true;
	}
	// ---- data: the message centre (unread badge, server groups) ----
	private static String unreadCount = "0";
	/** The unread messages of the message centre (notices plus leave messages), as the page counted them. */
	public static void setUnreadCount(String value) {
		unreadCount = value;
	}
	/** The count setUnreadCount kept ("0" before the message centre first counted); the top bar's badge shows it. */
	public static String getUnreadCount() {
		return unreadCount;
	}
	/**
	 * Null means no list is built yet; the count setters reset it to null.
	 */
	private static java.util.List messageGroups;
	/**
	 * The message centre's groups that the server announces (messagelist.MessageInfo: time the type,
	 * title, type the count of new messages): getInit's pairs s/c (notices, "2"), acts/actc
	 * (activities, "5") and ms/mc (left messages, "6"); one list until the next getInit counts.
	 */
	public static java.util.List getMessageGroups() {
		// Built once and then reused until setC, setActc or setMc clears the cache; every caller
		// gets the same list instance.
		if (messageGroups == null) {
			messageGroups = new ArrayList();
			// The groups come in the order notices "2", activities "5", left messages "6"; each
			// row holds the type, the title and the count.
			String[][] pairs = { { "2", s, c }, { "5", acts, actc }, { "6", ms, mc } };
			for (String[] pair : pairs) {
				// A group whose count was never set is left out, so before getInit the list is
				// empty.
				if (pair[2] == null) continue;
				com.rendabex.sdk.module.messagelist.MessageInfo info = new com.rendabex.sdk.module.messagelist.MessageInfo();
				info.time = pair[0];
				info.title = pair[1];
				// The count must be whole-number text: s = "Notice" and c = "3" give time "2",
				// title "Notice", type 3, while "x" throws NumberFormatException.
				info.type = Integer.parseInt(pair[2]);
				messageGroups.add(info);
			}
		}
		return messageGroups;
	}
	/** A setting: leave messages are kept in the local DatabaseService, so their group reads it. */
	public static boolean useLocalLeaveMessages() {
		return true;
	}
}
