/*
 * Builds an updateUserPic request with the photo index as decimal text, so index 3 is sent as "3",
 * plus the source and the current uid. It overrides no reply handling.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

public final class UpdateUserPicRequest extends GameMessage {
	public UpdateUserPicRequest(MessageHandler context, int index, String from) {
		super(context);
		
		beginMessage("updateUserPic");
		addTextTag("photo", index + "");
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		body = endMessage();
		setContentLength();
	}
}
