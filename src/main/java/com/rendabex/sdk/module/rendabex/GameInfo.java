package com.rendabex.sdk.module.rendabex;

/**
 * A game as getGameInfo describes it.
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
}
