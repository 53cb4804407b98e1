/*
 * Builds a userSign request from the source, the current uid and a mission id, and keeps the gold
 * reply field.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

public final class UserSignRequest extends GameMessage {
	private String gold;

	public UserSignRequest(MessageHandler context, String from, String mId) {
		super(context);
		
		// 用户每日签到
		beginMessage("userSign");

		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addTextTag("missionid", mId);

		body = endMessage();

		setContentLength();
	}

	/**
	 * setField skips super and does nothing for any field, including message, so only onField sees
	 * reply values.
	 */
	@Override
	protected void setField(String name, String value) {
		if (name.equals("message")) {

		}
	}

	@Override
	protected void onField(String name, String value) {
		if (name.equals("gold"))
			gold = value;
	}

	public String getGold() {
		return gold;
	}
}
