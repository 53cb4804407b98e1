/*
 * Holds process-wide HTTP and device state in statics that the constructor fills: it starts the
 * connection factory and records the context, model, OS version, IMEI and IMSI. sendRequest and
 * setCacheLevel go through that factory, and they have no effect until a MsgManager has been
 * built. Screen width is kept in three buckets, which GameMessage sends and getScreenSizeTag maps
 * to a letter.
 */
package com.rendabex.sdk.net;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.network.http.HttpConnectionFactory;
import com.network.http.HttpRequest;

/**
 * 消息管理类
 * 用于发送http请求到服务器，调用底层函数发送
 */
public class MsgManager {

	public static String imei;
	public static String imsi;

	private static Context context;
	private static int screenWidth;
	private static int quality;
	private static String model;
	private static String osVersion;

	private static HttpConnectionFactory cache;
	/**
	 * 构造函数
	 * @param context 
	 */
	public MsgManager(Context context) {
		// Each construction replaces the shared statics and starts a new factory.
		MsgManager.context = context;
		cache = new HttpConnectionFactory(context);
		cache.start();
		model = android.os.Build.MODEL;
		osVersion = android.os.Build.VERSION.RELEASE;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Null ids are turned into empty strings, so callers and GameMessage get a string.
		imei = telephonyManager.getDeviceId();
		if (imei == null) {
			imei = "";
		}
		imsi = telephonyManager.getSubscriberId();
		if (imsi == null) {
			imsi = "";
		}
	}

	/**
	 * 发送请求
	 * @param request
	 * @return 未初始化时为-1
	 */
	public static int sendRequest(HttpRequest request) {
		// Returns -1 when no factory exists yet; otherwise it returns the factory's result.
		return (cache != null) ? cache.execute(request) : -1;
	}

	public static Context getContext() {
		return context;
	}

	public static String getModel() {
		return model;
	}

	public static void setQuality(int quality) {
		MsgManager.quality = quality;
	}

	public static String getOsVersion() {
		return osVersion;
	}

	/**
	 * 将宽度归为240、320或480
	 * @param width 
	 */
	public static void setScreenWidth(int width) {
		// For example, 300 lies between the bounds and becomes 320; 240 and below become 240, and
		// 480 and above become 480.
		if (width <= 240) {
			screenWidth = 240;
		} else if (width >= 480) {
			screenWidth = 480;
		} else {
			screenWidth = 320;
		}
	}

	public static int getQuality() {
		return quality;
	}

	public static void setCacheLevel(int level) {
		if (cache != null) {
			cache.setCacheLevel(level);
		}
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * getScreenSizeTag
	 * @return h，m，或者l
	 */
	public static String getScreenSizeTag() {
		// 480 maps to h and 240 to l; 320, or an unset 0, maps to m.
		if (screenWidth == 480) {
			return "h";
		} else if (screenWidth == 240) {
			return "l";
		} else {
			return "m";
		}
	}
}
