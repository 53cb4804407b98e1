/*
 * Builds an updateUserInfo request with name, sign, address, birthday, source and the current uid.
 * Returned fields are then applied to the UserInfo obtained from Utility.getUserInfo. Fields such
 * as un, um, upic, ug, ufg, us, ule, ulen, uadd, f and ubirthday overwrite matching properties.
 * Other matched names, such as usp, ubp, ub or ua, change nothing.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.controller.data.UserInfo;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

public final class UpdateUserInfoRequest extends GameMessage {
	private UserInfo userData;
	
	public UpdateUserInfoRequest(MessageHandler context, String name, String sign,
			String address, String birthday, String from) {
		super(context);
		
		beginMessage("updateUserInfo");

		addTextTag("n", name);
		addTextTag("s", sign);
		addTextTag("a", address);
		
		addTextTag("ubirthday", birthday);
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());

		addSingleTag("userinfo");

		body = endMessage();

		setContentLength();

		// userData is fetched after the body is built. onField writes into whatever object
		// Utility.getUserInfo returned here, not into a copy made by this class.
		userData = Utility.getUserInfo();
	}

	public UserInfo getUserData() {
		return userData;
	}

	@Override
	protected void onField(String name, String value) {
		// upic values get the picture URL prefix put in front, so a value a.jpg is stored as
		// Utility.getPicUrlPrefix() followed by a.jpg.
		if (name.equals("un"))
			userData.name = value;
		else if (name.equals("um"))
			userData.sign = value;
		else if (name.equals("upic"))
			userData.setPic(Utility.getPicUrlPrefix() + value);
		else if (name.equals("ug"))
			userData.group = value;
		else if (name.equals("ufg"))
			userData.friendGroup = value;
		else if (name.equals("usp")) {

		} else if (name.equals("ubp")) {

		} else if (name.equals("ub")) {

		} else if (name.equals("us"))
			userData.sex = value;
		else if (name.equals("ua")) {
		} else if (name.equals("ule")) {
			userData.level = value;
		} else if (name.equals("ulen")) {
			userData.length = value;
		} else if (name.equals("ut")) {
		} else if (name.equals("uiso")) {
		} else if (name.equals("uqq")) {
		} else if (name.equals("uadd")) {
			userData.region = value;
		} else if (name.equals("f")) {
			userData.fans = value;
		} else if (name.equals("ubirthday")) {
			userData.birthday = value;
		}
	}
}
