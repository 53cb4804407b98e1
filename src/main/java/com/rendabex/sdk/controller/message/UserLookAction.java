/*
 * Sends a look request for a user id and type, and passes the outcome to an OnLogoutListener.
 * Success and failure deliver the UserLookRequest itself, and errors deliver their text. The
 * request stores no reply fields, so the callback gets only the message object.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public final class UserLookAction extends BaseAction {
	private String userId;
	private String type;
	private UserLookRequest request;
	private OnLogoutListener callback;

	public UserLookAction(OnLogoutListener callback, String userId,
			String type) {
		super(callback);
		this.callback = callback;
		this.userId = userId;

		this.type = type;
	}

	@Override
	public void execute() {
		CSLog.debug(UserChatAction.class, "exceute >> ");
		request = new UserLookRequest(this, userId, type, from);
		this.requestMessage = request;
		send((HttpRequest) request);
	}

	@Override
	protected void onSuccess(GameMessage msg) {
		callback.onLookSuccess((UserLookRequest) msg);
	}

	@Override
	protected void onFailure(GameMessage msg) {
		callback.onLookFailure((UserLookRequest) msg);
	}

	@Override
	protected void onError(String str) {
		callback.onLookError(str);
	}
}
