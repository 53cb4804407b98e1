/*
 * Builds a userSignOrNot request from the source and the current uid, and keeps the reply's status
 * field for getStatus2.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

public final class UserSignOrNotRequest extends GameMessage {
	private String status2;

	public UserSignOrNotRequest(MessageHandler context, String from) {
		super(context);
		
		beginMessage("userSignOrNot");

		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());

		body = endMessage();

		setContentLength();
	}

	@Override
	protected void onField(String name, String value) {
		if (name.equals("status"))
			status2 = value;
	}

	/**
	 * Overrides setField without calling super, so the base class's own field handling does not
	 * run for this request.
	 */
	@Override
	protected void setField(String name, String value) {
		if (name.equals("message")) {

		}
	}

	public String getStatus2() {
		return status2;
	}
}
