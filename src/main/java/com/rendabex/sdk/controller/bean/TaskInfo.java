/*
 * Plain data holder for one task; every field is a public string, null until something sets it,
 * with no checks.
 */
package com.rendabex.sdk.controller.bean;

/**
 * One task of the task wall: its kind (id "47" download a game, "48".."50" account tasks, "51"
 * post, "52" sign-in), its texts and reward, and for a download the game (gid, url, package) and
 * the texts around its button (before, after), and its icon.
 */
public final class TaskInfo {
	public String id;
	public String gid;
	public String url;
	public String packageName;
	public String title;
	public String reward;
	public String gameName;
	public String before;
	public String after;
	public String icon;
}
