/*
 * Asks for num codes for the current uid and the IMSI, with a fixed paytype tag. The reply is
 * collected as a list of two-element string arrays.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

public final class UserRandomIdOnlineRequest extends GameMessage {
	private ArrayList codes;
	private String uid;
	private String imsi;

	public UserRandomIdOnlineRequest(MessageHandler context, int num, String from) {
		super(context);
		
		uid = Utility.getUid();
		imsi = MsgManager.imsi;
		beginMessage("getUserRandomIdOnline");
		addTextTag("uid", uid);
		addTextTag("from", from);
		addTextTag("imsi", imsi);
		addTextTag("num", String.valueOf(num));
		addTextTag("paytype", 98 + "");
		addSingleTag("codes");
		addSingleTag("code");
		body = endMessage();
		setContentLength();
		// The list is created in the constructor, so onField always has a list to append to.
		codes = new ArrayList();
	}

	public ArrayList getCodes() {
		return codes;
	}

	/**
	 * A code field appends an empty pair. port and cmd then fill slots 0 and 1 of the last pair,
	 * so they must arrive after their code field.
	 */
	@Override
	protected void onField(String name, String value) {
		// each entry holds { port, cmd }
		if (name.equals("code"))
			codes.add(new String[2]);
		else if (name.equals("port"))
			((String[]) codes.get(codes.size() - 1))[0] = value;
		else if (name.equals("cmd"))
			((String[]) codes.get(codes.size() - 1))[1] = value;
	}
}
