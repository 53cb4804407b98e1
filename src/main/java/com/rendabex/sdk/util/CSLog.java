/*
 * Writes to Android's log under the simple name of the given class, so a call from Foo logs with
 * the tag "Foo". The three-argument forms join the method and the text as "method: text", so
 * debug(Foo.class, "load", "ok") logs "load: ok". A null class throws NullPointerException from
 * getSimpleName.
 */
package com.rendabex.sdk.util;

import android.util.Log;

/**
 * The SDK's log, tagged with the calling class; a method name may go before the text.
 */
public final class CSLog {

	public static void verbose(Class<?> tag, String text) {
		Log.v(tag.getSimpleName(), text);
	}

	public static void debug(Class<?> tag, String text) {
		Log.d(tag.getSimpleName(), text);
	}

	public static void debug(Class<?> tag, String method, String text) {
		Log.d(tag.getSimpleName(), method + ": " + text);
	}

	public static void info(Class<?> tag, String text) {
		Log.i(tag.getSimpleName(), text);
	}

	public static void info(Class<?> tag, String method, String text) {
		Log.i(tag.getSimpleName(), method + ": " + text);
	}

	public static void warn(Class<?> tag, String method, String text) {
		Log.w(tag.getSimpleName(), method + ": " + text);
	}

	public static void error(Class<?> tag, String text) {
		Log.e(tag.getSimpleName(), text);
	}
}
