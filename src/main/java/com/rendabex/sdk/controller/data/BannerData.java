/*
 * Plain holder of one notice or banner; every field is public and starts null.
 */
package com.rendabex.sdk.controller.data;

import android.graphics.Bitmap;

/** A notice or banner: its kind, link, title, text, picture and the page key it opens. */
public final class BannerData {
	public String type;
	public String link;
	public String title;
	public String content;
	public String imageUrl;
	public String typeId;
	public Bitmap image;
}
