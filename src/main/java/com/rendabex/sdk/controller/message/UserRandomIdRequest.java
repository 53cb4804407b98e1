package com.rendabex.sdk.controller.message;

import com.network.task.RequestListener;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

/**
 * Asks for a random id and stores the one returned through Utility.setRandomId.
 */
public final class UserRandomIdRequest extends GameMessage {
	public UserRandomIdRequest(RequestListener context, String from) {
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
			Utility.setRandomId(value);
	}
}
