/*
 * Builds an uploadUserPic request whose type tag is always jpg, followed by the pic value, mission
 * id, source and current uid. The pic argument is sent as the text given; nothing here reads a
 * file.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

public final class UploadUserPicRequest extends GameMessage {
	public UploadUserPicRequest(MessageHandler context, String pic, String mId, String from) {
		super(context);
		
		beginMessage("uploadUserPic");
		addTextTag("type", "jpg");
		addTextTag("pic", pic);
		addTextTag("missionid", mId);
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		body = endMessage();
		setContentLength();
	}
}
