/*
 * Builds a userChat request with content, source, current uid and target userid, and keeps the
 * content and target for the caller. From the reply only the date field is kept, though every
 * field name and value is first logged at verbose level.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Utility;

public class UserChatRequest extends GameMessage {
	private String content = null;
	private String userId = null;
	/**
	 * Stays null if the reply carries no date field.
	 */
	private String date = null;

	public UserChatRequest(MessageHandler context, String cont, String userid, String from) {
		super(context);
		
		this.userId = userid;
		this.content = cont;
		beginMessage("userChat");
		addTextTag("cont", cont);

		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addTextTag("userid", userid);

		addSingleTag("chatinfo");

		body = endMessage();

		setContentLength();
	}

	@Override
	protected void onField(String name, String value) {
		CSLog.verbose(UserChatRequest.class, name + ":" + value);
		if (name.equals("date")) {
			date = value;
		}
	}

	public String getUserId() {
		return userId;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

}
