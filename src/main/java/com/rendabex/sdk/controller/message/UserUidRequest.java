/*
 * Builds a getUserUid request from the source, the cpid, gid and qid values from Utility, the
 * device model in a CDATA tag, a fixed v tag of 2 and the IMSI. It keeps the uid field of the
 * reply. Unlike the other requests here, it sends no uid tag.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Utility;

public final class UserUidRequest extends GameMessage {
	private String userId;

	public UserUidRequest(MessageHandler context, String from) {
		super(context);
		
		beginMessage("getUserUid");
		addTextTag("from", from);
		addTextTag("cpid", Utility.getCpId());
		addTextTag("gid", Utility.getGameId());
		addTextTag("qid", Utility.getQid());
		addCdataTag("mobtype", MsgManager.getModel());
		addTextTag("v", 2 + "");
		addTextTag("imsi", MsgManager.imsi);
		body = endMessage();
		setContentLength();
	}

	public String getUserId() {
		return userId;
	}

	@Override
	protected void setField(String name, String value) {
		super.setField(name, value);
	}

	@Override
	protected void onField(String name, String value) {
		if (name.equals("uid")) {
			// The value is stored only on this request, and getUserId returns null until a uid
			// field arrives.
			userId = value;
		}
	}
}
