/*
 * Builds a userLook request with source, current uid, target userid and type. Reply fields are not
 * stored: onField only logs each value, without its name, at info level.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Utility;

public class UserLookRequest extends GameMessage {

	public UserLookRequest(MessageHandler context, String userid, String type,
			String from) {
		super(context);
		
		beginMessage("userLook");
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addTextTag("userid", userid);
		addTextTag("type", type);

		body = endMessage();

		setContentLength();
	}

	@Override
	protected void onField(String name, String value) {
		CSLog.info(UserLookRequest.class, value);
	}
}
