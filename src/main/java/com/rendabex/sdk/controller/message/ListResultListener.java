/*
 * Chat callback: success and refusal get the UserChatRequest, errors get only their text.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;

/**
 * Hears how a userChat request ended (UserChatAction).
 */
public interface ListResultListener extends ActionCallback {

	void onChatSuccess(UserChatRequest request);

	void onChatFailure(UserChatRequest request);

	void onChatError(String error);
}
