/*
 * Registers a CommandReceiver for its two actions in onCreate and unregisters it in onDestroy, so
 * commands arrive only while the service lives. onBind returns null, so the service is only
 * started, never bound. The static activeKeys set records the urls being downloaded: startDownload
 * claims a url before starting a DownloadTask, removeActiveKey releases it, and searchGames reads
 * it. searchGames and markInstalledGames write states straight into RendaBexActivity's static game
 * lists.
 */
package com.rendabex.sdk.module.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.rendabex.sdk.controller.game.MsgGetGameHotList;
import com.rendabex.sdk.module.rendabex.HotGameInfo;
import com.rendabex.sdk.module.rendabex.RendaBexActivity;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.sytavik.tom.pkrzsj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The download service: takes the pages' download and scan commands (CMD_START_DOWNLOAD_TASK, cmd 9
 * and 16) and the "tap to install" of a finished download (CMD_INSTALLED_APK, cmd 19).
 */
public class RendaBexService extends Service {

	/** Downloads that may run at once. */
	private static final int MAX_TASKS = 3;
	/**
	 * Static and accessed only under its own monitor, so every instance and thread sees one set of
	 * claimed urls. startDownload adds no entry once it holds MAX_TASKS.
	 */
	private static final HashSet<String> activeKeys = new HashSet<String>();
	/**
	 * Each download takes the next value as its notification id, starting at 1.
	 */
	private static int nextNotifyId = 1;

	Context context;
	ServiceHandler mainHandler;
	NotificationManager notificationManager;
	private BroadcastReceiver commandReceiver;

	/**
	 * These getters return ids of views in the notification layout; createNotification fills the
	 * title and message ones.
	 */
	public static int getNotifyProLayoutId() {
		return R.id.rendabex_notify_pro_layout;
	}

	public static int getNotifyMessageId() {
		return R.id.rendabex_notify_message;
	}

	public static int getNotifyProgressId() {
		return R.id.rendabex_notify_progress;
	}

	public static int getNotifyTitleId() {
		return R.id.rendabex_notify_title;
	}

	/** Ends a download's claim on its url. */
	public static void removeActiveKey(String url) {
		// Frees the url's slot, so the same url can be started again and the queue has room for
		// another download.
		synchronized (activeKeys) {
			activeKeys.remove(url);
		}
	}

	static boolean isActive(String url) {
		synchronized (activeKeys) {
			return activeKeys.contains(url);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		mainHandler = new ServiceHandler(this);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		commandReceiver = new CommandReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Tool.getActionPrefix() + "CMD_START_DOWNLOAD_TASK");
		filter.addAction(Tool.getActionPrefix() + "CMD_INSTALLED_APK");
		// Both actions start with Tool.getActionPrefix(), so only broadcasts sent with that prefix
		// reach the receiver.
		registerReceiver(commandReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(commandReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * A download's notification: the title, a progress bar, and a tap that pauses the download.
	 */
	public Notification createNotification(String fileName, String text, String uniqCode, String adid,
			String url, int notifyId, String ticker) {
		// Uses the field-style Notification API: icon, ticker and time, plus a custom RemoteViews
		// showing the ticker as title and text as message.
		Notification notification = new Notification();
		notification.icon = R.drawable.rendabex_notify_icon;
		notification.tickerText = ticker;
		notification.when = System.currentTimeMillis();
		notification.contentView = new RemoteViews(getPackageName(), R.layout.rendabex_notify);
		notification.contentView.setTextViewText(getNotifyTitleId(), ticker);
		notification.contentView.setTextViewText(getNotifyMessageId(), text);
		Intent pause = new Intent(Tool.getActionPrefix() + "ACTION_DOWNLOAD_PAUSE");
		pause.putExtra("cmd", 21);
		pause.putExtra("id", uniqCode);
		pause.putExtra("filename", fileName);
		pause.putExtra("url", url);
		// notifyId is also the request code, so each download gets its own PendingIntent instead
		// of sharing one. With flags 0, an existing PendingIntent that matches keeps its old
		// extras.
		notification.contentIntent = PendingIntent.getBroadcast(this, notifyId, pause, 0);
		return notification;
	}

	/** Starts a download (cmd 9); the same url is not fetched twice at once. */
	final void startDownload(Intent intent) {
		// A null url, or one already claimed, returns quietly. The queue check and the claim
		// happen under one lock, so two commands for the same url cannot both get through.
		String url = intent.getStringExtra("url");
		synchronized (activeKeys) {
			if (url == null || activeKeys.contains(url)) {
				return;
			}
			// Example: with three urls claimed, a fourth gets a broadcast carrying
			// ServiceReceiver.CMD_QUEUE_FULL and is neither claimed nor started.
			if (activeKeys.size() >= MAX_TASKS) {
				Intent full = new Intent("ACTION_DOWNLOAD_ERROR");
				full.putExtra("cmd", ServiceReceiver.CMD_QUEUE_FULL);
				sendBroadcast(full);
				return;
			}
			activeKeys.add(url);
		}
		// Starts outside the lock with the intent's extras; nextNotifyId is read, then
		// incremented.
		new DownloadTask(this, url, intent.getStringExtra("id"), intent.getStringExtra("filename"),
				intent.getStringExtra("adid"), nextNotifyId++, intent.getStringExtra("gid"),
				intent.getStringExtra("before"), intent.getStringExtra("after"), intent.getStringExtra("gname")).start();
	}

	/** Installs a finished download (cmd 19) and takes its notification away. */
	final void installDownload(Intent intent) {
		// A missing "notifiid" extra cancels notification id 0.
		notificationManager.cancel(intent.getIntExtra("notifiid", 0));
		Utility.openFile(Utility.downloadPath + "/" + intent.getStringExtra("fileName"));
	}

	private static ArrayList gamesOf(int runType, int groupIndex) {
		// TYPE_APPEND selects hotGames whatever groupIndex is; otherwise groupIndex picks one of
		// categoryGames. An out-of-range index, such as -1, gives a fresh empty list, so the
		// callers' loops mark nothing.
		if (runType == MsgGetGameHotList.TYPE_APPEND) {
			return RendaBexActivity.hotGames;
		}
		if (groupIndex >= 0 && groupIndex < RendaBexActivity.categoryGames.size()) {
			return (ArrayList) RendaBexActivity.categoryGames.get(groupIndex);
		}
		return new ArrayList();
	}

	/**
	 * Marks the games of a page from startIndex on: downloading (STATE_ERROR, shown as "下载中") while
	 * the service fetches them, downloaded (STATE_WAITING, "安装") when the file is in dir.
	 */
	public void searchGames(File dir, int runType, int startIndex, int groupIndex, String keyword) {
		ArrayList games = gamesOf(runType, groupIndex);
		// A negative startIndex counts as 0; a startIndex past the end skips the loop.
		for (int i = Math.max(startIndex, 0); i < games.size(); i++) {
			HotGameInfo game = (HotGameInfo) games.get(i);
			// The value of getVersion serves as the url here: it is the key looked up in
			// activeKeys and the source of the file name that Tool.getFileName gives for dir.
			String url = game.getVersion();
			if (url == null) {
				continue;
			}
			// isActive is tried first, so a game whose url is still claimed shows as downloading
			// even when a file by its name already sits in dir. Games matching neither case keep
			// their state.
			if (isActive(url)) {
				game.setState(HotGameInfo.STATE_ERROR);
			} else if (new File(dir, Tool.getFileName(url)).exists()) {
				game.setState(HotGameInfo.STATE_WAITING);
			}
		}
	}

	/** Marks the games whose package is installed (STATE_LOADING, shown as "打开"). */
	public void markInstalledGames(int runType, int startIndex, int groupIndex) {
		ArrayList games = gamesOf(runType, groupIndex);
		PackageManager pm = getPackageManager();
		for (int i = Math.max(startIndex, 0); i < games.size(); i++) {
			HotGameInfo game = (HotGameInfo) games.get(i);
			// The value of getDownloadUrl is used as the package name to look up; a null one is
			// skipped.
			if (game.getDownloadUrl() == null) {
				continue;
			}
			try {
				// getPackageInfo throws NameNotFoundException for a package that is not installed,
				// which skips the setState call.
				pm.getPackageInfo(game.getDownloadUrl(), 0);
				game.setState(HotGameInfo.STATE_LOADING);
			} catch (PackageManager.NameNotFoundException e) {
				// not installed: the state stays
			}
		}
	}
}
