/*
 * Plain holder; selected is the flag that a row's check box sets through PlayerCheckListener.
 */
package com.rendabex.sdk.module.battle.model;

/**
 * One player of a challenge letter.
 */
public class BattlePlayer {
	public String id;
	public String name;
	public String userName;
	public String picUrl;
	/** "0" male, "1" female. */
	public String sex;
	public boolean isFriend;
	public boolean selected;
	public String description;

	public String getPicUrl() {
		return picUrl;
	}
}
