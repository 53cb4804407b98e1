/*
 * Plain mutable holder for one user of a user-list page, filled and read elsewhere. Its flags
 * start false and its text fields start null.
 */
package com.rendabex.sdk.controller.data;

/**
 * One user of a getUserList page ("iu"): id, nick, picture, level, status, length, and whether the
 * user is a friend or picked.
 */
public final class DownloadTaskInfo {
	public String id;
	public String name;
	public String picUrl;
	public String level;
	public String status;
	public String length;
	public boolean friend;
	public boolean selected;
	/** Set once a list row has asked the image loader for picUrl. */
	public boolean imageRequested;
}
