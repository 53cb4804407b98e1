package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;

/**
 * Sends a UserInfoRequest and forwards the outcome to the account callback.
 */
public final class GameUserAction extends BaseAction {
	private String userId;
	private UserInfoRequest request;
	private AccountCallback callback;

	/**
	 * The callback hears the outcome of the request for this user's information.
	 */
	protected GameUserAction(AccountCallback callback, String userId) {
		super(callback);
		this.callback = callback;
		this.userId = userId;
	}

	@Override
	protected void onSuccess(GameMessage msg) {
		callback.onGameUserSuccess();
	}

	@Override
	protected void onFailure(GameMessage msg) {
		callback.onGameUserFailure();
	}

	@Override
	protected void onError(String str) {
		callback.onGameUserError();
	}

	@Override
	public void execute() {
		request = new UserInfoRequest(this, userId, from);
		this.requestMessage = request;
		send((HttpRequest) request);
	}

}
