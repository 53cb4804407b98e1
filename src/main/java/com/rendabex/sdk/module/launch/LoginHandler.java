/*
 * Handles the getUserUid reply for RendaBexInterface. A status other than 0, or a missing or empty
 * user id, ends the start as failed through onInit(null), and a transport error ends it through
 * onInitError. Only a usable id is stored, and the init request is sent after it.
 */
package com.rendabex.sdk.module.launch;

import com.network.http.HttpMessage;
import com.network.http.MessageHandler;
import com.rendabex.sdk.controller.message.UserUidRequest;
import com.rendabex.sdk.util.Utility;

/**
 * The reply to the login (getUserUid): keeps the uid the server gives this device, then asks
 * for the init data.
 */
final class LoginHandler implements MessageHandler {
	private final RendaBexInterface gameInterface;

	LoginHandler(RendaBexInterface gameInterface) {
		this.gameInterface = gameInterface;
	}

	@Override
	public void onMessage(HttpMessage message) {
		UserUidRequest request = (UserUidRequest) message;
		if (request.getStatus() != 0 || request.getUserId() == null || request.getUserId().length() == 0) {
			gameInterface.onInit(null);
		} else {
			Utility.setUid(request.getUserId());
			gameInterface.requestInit();
		}
	}

	@Override
	public void onMessageError(HttpMessage message, String error) {
		gameInterface.onInitError(error);
	}
}
