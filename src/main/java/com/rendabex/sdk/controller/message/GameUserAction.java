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
	 * No listener is passed to super here.
	 */
	protected GameUserAction() {
		super(null);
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
		// userId and callback are never set in this class, so they stay null unless set elsewhere.
		request = new UserInfoRequest(this, userId, from);
		this.requestMessage = request;
		send((HttpRequest) request);
	}

}
