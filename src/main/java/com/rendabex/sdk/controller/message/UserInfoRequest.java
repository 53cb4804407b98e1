/*
 * Builds a getUserInfo request for one user and fills a UserInfo from the reply. A null userid
 * means the current user: the current uid is sent as userid, and the reply fills the object from
 * Utility.getUserInfo. The same object is used when userid equals the current uid. Any other id
 * gets a new UserInfo, so viewing another user never writes into the object Utility.getUserInfo
 * returns.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.controller.data.UserInfo;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

public final class UserInfoRequest extends GameMessage {
	private UserInfo userData;
	
	public UserInfoRequest(MessageHandler context, String userid, String from) {
		super(context);
		
		beginMessage("getUserInfo");

		// Null falls back to the current uid, so the userid tag is sent in both branches.
		if (userid == null) {
			addTextTag("userid", Utility.getUid());
		} else {
			addTextTag("userid", userid);
		}
		addTextTag("uid", Utility.getUid());
		addTextTag("from", from);
		addSingleTag("userinfo");
		addSingleTag("more");
		body = endMessage();
		setContentLength();
		// the current user's own record is reused, anyone else gets a fresh one
		if (userid == null || userid.equals(Utility.getUid())) {
			userData = Utility.getUserInfo();
		} else {
			userData = new UserInfo();
		}
	}

	public UserInfo getUserData() {
		return userData;
	}

	@Override
	protected void setField(String name, String value) {
		super.setField(name, value);
	}

	@Override
	protected void onField(String name, String value) {
		// Each recognised name writes one UserInfo property. usp, ubp, ua, upl, uiso and uqq are
		// matched but ignored, and unknown names fall through untouched. upic is stored with
		// Utility.getPicUrlPrefix() in front, while ut is stored as mobile and ub as medals.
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
			userData.medals = value;
		} else if (name.equals("us"))
			userData.sex = value;
		else if (name.equals("ua")) {
		} else if (name.equals("ule")) {
			userData.level = value;
		} else if (name.equals("ulen")) {
			userData.length = value;
		} else if (name.equals("upl")) {
		} else if (name.equals("ut")) {
			userData.mobile = value;
		} else if (name.equals("uiso")) {
		} else if (name.equals("uqq")) {
		} else if (name.equals("uadd")) {
			userData.region = value;
		} else if (name.equals("ubattle")) {
			userData.battle = value;
		} else if (name.equals("ufriend")) {
			userData.friend = value;
		} else if (name.equals("f")) {
			userData.fans = value;
		} else if (name.equals("umission")) {
			userData.mission = value;
		} else if (name.equals("ubirthday")) {
			userData.birthday = value;
		} else if (name.equals("ubwin")) {
			userData.bestWin = value;
		} else if (name.equals("umaxpoint")) {
			userData.maxPoint = value;
		} else if (name.equals("upoint")) {
			userData.point = value;
		}
	}
}
