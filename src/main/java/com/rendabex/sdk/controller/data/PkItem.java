/*
 * Plain mutable holder for one PK feed entry. image starts null and is kept apart from the
 * imageUrl address it may be loaded from.
 */
package com.rendabex.sdk.controller.data;

import android.graphics.Bitmap;

/**
 * One entry of the PK area's feed: who (vid, name) did what (title, content), its picture, and
 * the challenge it leads to (type "3": topPid "0" challenge the user, else the open letters of
 * topPid).
 */
public final class PkItem {
	public String id;
	public String type;
	public String title;
	public String content;
	public String imageUrl;
	public Bitmap image;
	public String vid;
	public String name;
	public String topPid;
	public String url;
}
