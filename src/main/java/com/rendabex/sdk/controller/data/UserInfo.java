/*
 * Mutable profile of one user, filled field by field from getUserInfo and updateUserInfo replies.
 * Only setPic does more than store a value: it also tells imageCallback.
 */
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
	/** "0" male, "1" female, "2" undisclosed; "" until a reply gives it (its readers compare it unchecked). */
	public String sex = "";
	/** Where the user lives (reply "uadd"). */
	public String region;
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
	/** Told when the user's picture address is set, so the page showing it loads it again. */
	public com.rendabex.sdk.controller.view.BitmapCallback imageCallback;
	/** The beans of the account (getCmdCostInfo ugold), less what battles cost, plus rewards. */
	public String balance = "0";
	/** The bound phone number (getUserInfo "ut"); empty or null while none is bound. */
	public String mobile;
	/** The gold medals won (getUserInfo "ub"). */
	public String medals;

	/** The full address of the user's picture. */
	public void setPic(String url) {
		// avatar is stored before the callback runs, so a listener that reads it sees the new
		// address.
		avatar = url;
		// With no callback set, the address is only stored. The callback gets whatever headBitmap
		// holds at that moment. setPic leaves headBitmap unchanged, so it may be null.
		if (imageCallback != null) {
			imageCallback.onBitmapReady(headBitmap);
		}
	}
}
