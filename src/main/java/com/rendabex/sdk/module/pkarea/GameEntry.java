package com.rendabex.sdk.module.pkarea;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * Holds one game's fields plus its icon. The icon handler stores loaded icons and forwards them
 * to the load callback. label is the APK's file name and detail its download url.
 */
public final class GameEntry {
	String title;
	int operation;
	String label;
	String gameId;
	String packageName;
	String statusText;
	String detail;
	String intro;
	String gunIqCode;
	String iconUrl;
    String friendText;
	String gradeText;
	String grade;
	Bitmap iconBitmap;
	Handler iconHandler;
	ImageLoadCallback loadCallback;
	public GameEntry()
	{
		this.title = null;
		this.operation = -1;
		this.label = null;
		this.gameId = null;
		this.packageName = null;
		this.statusText = null;
		this.detail = null;
		this.intro = null;
		this.gunIqCode = null;
		this.iconUrl = null;
		this.iconBitmap = null;
		// The Handler binds to the looper of the thread running this constructor, so entries
		// should be created on the UI thread.
		this.iconHandler = new ImageHandler(this);
	}
}
