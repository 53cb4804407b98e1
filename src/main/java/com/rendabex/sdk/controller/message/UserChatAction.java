/*
 * Sends chat text to a given user id and forwards the outcome to a ListResultListener. Success and
 * failure hand back the UserChatRequest, which still holds the content and target id, so the
 * listener can match the result to its message. Errors pass only their text. Note that the
 * constructor takes the content before the id.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public class UserChatAction extends BaseAction {
	private String userId;
	private UserChatRequest request;
	private ListResultListener callback;
	private String content;

	public UserChatAction(ListResultListener callback, String cont,
			String id) {
		super(callback);
		this.callback = callback;
		content = cont;

		userId = id;
	}

	@Override
	public void execute() {
		CSLog.debug(UserChatAction.class, "exceute >> ");
		request = new UserChatRequest(this, content, userId, from);
		this.requestMessage = request;
		send((HttpRequest) request);
	}

	@Override
	protected void onSuccess(GameMessage msg) {
		callback.onChatSuccess((UserChatRequest) msg);
	}

	@Override
	protected void onFailure(GameMessage msg) {
		callback.onChatFailure((UserChatRequest) msg);
	}

	@Override
	protected void onError(String str) {
		callback.onChatError(str);
	}
}
