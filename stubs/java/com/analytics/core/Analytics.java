/*
 * Stand-in for the analytics SDK (also named com.tracking.agent.Tracker by the game's activity):
 * instead of sending sessions and events to an analytics service, it counts them on this machine
 * and writes them to the log.
 */
package com.analytics.core;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public final class Analytics {
	private static final String TAG = "Analytics";
	private static final HashMap<String, Integer> counts = new HashMap<String, Integer>();
	private static int sessions;
	private static boolean active;

	public static void init(Context context) {
		Log.d(TAG, "init " + context.getPackageName());
	}

	public static synchronized void start(Context context) {
		sessions++;
		active = true;
		Log.d(TAG, "session " + sessions);
	}

	public static synchronized void onPause(Context context) {
		active = false;
	}

	public static synchronized void onResume(Context context) {
		active = true;
	}

	public static void onEvent(Context context, String event) {
		onEventValue(context, event, "", 1);
	}

	public static synchronized void onEventValue(Context context, String event, String label, int count) {
		Integer old = counts.get(event);
		counts.put(event, (old == null ? 0 : old.intValue()) + count);
		Log.d(TAG, "event " + event + " " + label + " +" + count + " active=" + active);
	}
}
