/*
 * Plain public fields, all strings except icon. MyGameAdapter uses a default icon when icon is
 * null, and treats a row with neither gameId nor packageName as the "more games" row.
 */
package com.rendabex.sdk.module.rendabex;

import android.graphics.drawable.Drawable;

/**
 * A game as getGameInfo describes it; a page that finds it on the device keeps its APK's file
 * name and icon here too.
 */
public final class GameInfo {
	public String gameId;
	public String uniqCode;
	public String name;
	public String packageSize;
	public String packageName;
	public String description;
	public String picUrl;
	public String downloadUrl;
	public String modifyTime;
	public String grade;
	public String version;
	public String fileName;
	public Drawable icon;
}
