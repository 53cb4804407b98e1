/*
 * Success and refusal both get the parsed MessageResponse, so a refusal's code and desc stay
 * readable. Errors get only text.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears how a getMsgInfo request ended (MessageLoader).
 */
public interface MessageInfoListener extends ActionCallback {
	void onGetMsgInfoSuccess(MessageResponse response);
	void onGetMsgInfoFailure(MessageResponse response);
	void onGetMsgInfoError(String error);
}
