/*
 * Log helpers over android.util.Log. The five-argument error also appends a line to a daily file
 * under the app's files folder. getLogDirName and getLogFileName build the folder and file name
 * for that file.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.LogLevel;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The SDK's log. Errors that carry a context are also kept, one line each, in a file of the day
 * under the files folder: time`tag`message`type`category (the five fields that
 * UploadLogHandler uploads).
 */
public final class Logger {

	public static void debug(String tag, String msg) {
		// String.valueOf turns a null message into "null", so Log never gets a null.
		Log.d(tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg, Context context, int type, String category) {
		error(tag, msg);
		// Without a context the error only goes to logcat.
		if (context == null) {
			return;
		}
		// Error lines always go under the ERROR level folder, whatever type the caller passes.
		int level = LogLevel.ERROR.ordinal();
		File dir = new File(context.getFilesDir().getPath() + getLogDirName(level));
		dir.mkdirs();
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "`" + field(tag) + "`"
				+ field(msg) + "`" + type + "`" + field(category);
		// The writer opens in append mode, so every line of the day ends up in the same file. A
		// write failure is only logged and does not reach the caller.
		try (FileWriter out = new FileWriter(new File(dir, getLogFileName(level)), true)) {
			out.write(line + "\n");
		} catch (Exception e) {
			Log.e("Logger", e.toString());
		}
	}

	public static void report(String tag, String msg, Context context, int type, String category) {
		error(tag, msg, context, type, category);
	}

	/** The folder of a level's files, under the files folder. */
	public static String getLogDirName(int level) {
		// The level is an ordinal into LogLevel, so LogLevel.ERROR gives "/ucgamesdk/log/error".
		// An ordinal out of range throws ArrayIndexOutOfBoundsException.
		return "/ucgamesdk/log/" + LogLevel.values()[level].name().toLowerCase();
	}

	/** The file that is written today. */
	public static String getLogFileName(int level) {
		// The name comes only from the current date in yyyyMMdd form, so lines written on the same
		// day share a file.
		return new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
	}

	// a field keeps to one line and holds no field separator
	private static String field(String s) {
		// For example, "a`b" followed by a newline and "c" becomes "a'b c".
		return String.valueOf(s).replace('`', '\'').replace('\n', ' ').replace('\r', ' ');
	}
}
