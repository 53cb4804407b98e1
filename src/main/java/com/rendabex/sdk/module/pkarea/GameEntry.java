package com.rendabex.sdk.module.pkarea;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * Holds one game's fields plus its icon. The handler stores loaded icons and forwards them to
 * callback.
 */
public final class GameEntry {
	String name;
	int state;
	String label;
	String id;
	String tag;
	String subtitle;
	String detail;
	String summary;
	String url;
	String iconUrl;
    String extra;
	Bitmap icon;
	Handler handler;
	ImageLoadCallback callback;
	public GameEntry()
	{
		this.name = null;
		this.state = -1;
		this.label = null;
		this.id = null;
		this.tag = null;
		this.subtitle = null;
		this.detail = null;
		this.summary = null;
		this.url = null;
		this.iconUrl = null;
		this.icon = null;
		// The Handler binds to the looper of the thread running this constructor, so entries
		// should be created on the UI thread.
		this.handler = new ImageHandler(this);
	}
}
