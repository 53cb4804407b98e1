/*
 * A started service. At creation it looks up the host app's notification layout, views and icon by
 * name and reads the channel, device and app id. On the first start command it launches one
 * PushInfoFetchTask. The resource ids are public and static, so other classes can build
 * notifications with them.
 */
package com.norvavel.pkgamepayment;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norvavel.payment.alipay.PushInfoFetchTask;

import java.util.List;
import java.util.Timer;

/**
 * Fetches the push messages from the message server, shows each as a notification (through the
 * timer) and fetches again after the server's request interval.
 */
public class MsgPushInfoService extends Service {
	public static int notifyIconId = android.R.drawable.stat_notify_chat;
	/**
	 * These stay 0 until onCreate finds the named resources, since getIdentifier returns 0 for a
	 * missing name.
	 */
	public static int notifyLayoutId;
	public static int notifyIconViewId;
	public static int notifyTitleViewId;
	public static int notifyContentViewId;

	public List msgTypes;
	public Timer timer;
	public NotificationManager notificationManager;
	public PushInfoFetchTask fetchTask;
	public String versionInfo;
	public String clientInfo;
	public String deviceInfo;
	public String channelInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		timer = new Timer();
		notifyLayoutId = id("layout", "tompay_layout_notification");
		notifyIconViewId = id("id", "tompay_notify_image");
		notifyTitleViewId = id("id", "tompay_notify_title");
		notifyContentViewId = id("id", "tompay_notify_content");
		// When the app has no such drawable, the platform chat icon set above stays in use.
		if (id("drawable", "tompay_notify_icon") != 0) {
			notifyIconId = id("drawable", "tompay_notify_icon");
		}
		clientInfo = TomPaymentStartup.getChannel(this);
		deviceInfo = TomPaymentStartup.getDeviceInfo(this);
		channelInfo = TomPaymentStartup.getAppId(this);
	}

	private int id(String type, String name) {
		return getResources().getIdentifier(name, type, getPackageName());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Later start commands reuse the running task instead of fetching twice. onDestroy clears
		// it, so a later start fetches again.
		if (fetchTask == null) {
			fetchTask = new PushInfoFetchTask(this);
			fetchTask.execute();
		}
		// START_STICKY asks the system to recreate the service after it has been killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Cancelling the Timer drops every notification still scheduled. A cancelled Timer can't
		// be reused; a new one comes only from onCreate.
		timer.cancel();
		fetchTask = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
