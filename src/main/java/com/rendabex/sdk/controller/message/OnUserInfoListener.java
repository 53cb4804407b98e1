/*
 * Success and refusal both receive the ClientCmdRecorderMessage that UserActionTask sent; onInfo
 * receives the transport error text.
 */
package com.rendabex.sdk.controller.message;

import com.rendabex.sdk.controller.ActionCallback;
import com.rendabex.sdk.controller.other.ClientCmdRecorderMessage;

/**
 * Hears how a user action recorded by UserActionTask ended.
 */
public interface OnUserInfoListener extends ActionCallback {
	void onResult(ClientCmdRecorderMessage message);
	void onFailed(ClientCmdRecorderMessage message);
	void onInfo(String error);
}
