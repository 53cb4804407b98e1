/*
 * Builds a getUserRandomId request from the source and the current uid. The returned id is kept
 * nowhere in this object, so callers must look to Utility for it, not to this request.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

/**
 * Asks for a random id and stores the one returned through Utility.setRid.
 */
public final class UserRandomIdRequest extends GameMessage {
	public UserRandomIdRequest(MessageHandler context, String from) {
		super(context);
		
		beginMessage("getUserRandomId");
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		body = endMessage();
		setContentLength();
	}

	@Override
	protected void onField(String name, String value) {
		if (name.equals("rid"))
			Utility.setRid(value);
	}
}
