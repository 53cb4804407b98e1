package com.rendabex.sdk.controller.data;

import android.graphics.Bitmap;

/**
 * A user as getUserInfo/updateUserInfo describe it; Utility.getUserInfo() is the current user.
 */
public final class UserInfo {
	public String name;
	public String sign;
	public String group;
	public String friendGroup;
	public String userStatus;
	public String level;
	public String length;
	public String battle;
	public String friend;
	public String fans;
	public String mission;
	public String birthday;
	public String bestWin;
	public String maxPoint;
	public String point;
	public String avatar;
	public Bitmap headBitmap;
	/** The beans of the account (getCmdCostInfo ugold), less what battles cost, plus rewards. */
	public String balance = "0";

	/** The full address of the user's picture. */
	public void setPic(String url) {
		avatar = url;
	}
}
