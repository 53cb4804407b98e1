/*
 * Action that builds a UserInfoRequest for userId in execute, sends it, and passes the reply or
 * error text to its LoginCallback.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

/**
 * Loads a user's profile (getUserInfo); the current user's reply fills Utility.getUserInfo().
 */
public final class ProfileTask extends BaseAction {
	private LoginCallback callback;
	private String userId;
	private UserInfoRequest request;

	public ProfileTask(LoginCallback callback, String userId) {
		super(callback);
		this.callback = callback;
		this.userId = userId;
	}

	@Override
	public void execute() {
		CSLog.debug(ProfileTask.class, "exceute >> ");
		// A new request is built on each execute, so running it twice sends two requests, and the
		// later one replaces both request and requestMessage.
		request = new UserInfoRequest(this, userId, from);
		this.requestMessage = request;
		send((HttpRequest) request);
	}

	@Override
	protected void onSuccess(GameMessage msg) {
		callback.onBindSuccess((UserInfoRequest) msg);
	}

	@Override
	protected void onFailure(GameMessage msg) {
		callback.onBindFailure((UserInfoRequest) msg);
	}

	@Override
	protected void onError(String str) {
		callback.onError(str);
	}
}
