/*
 * Action that builds a MessageResponse for the chosen type, sends it, and passes the parsed reply
 * or the error text to its listener.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

/**
 * Fetches the messages of one message-centre group ("2".."5" notices, "6" messages left for the
 * user) through a getMsgInfo request.
 */
public final class MessageLoader extends BaseAction {
	private MessageInfoListener callback;
	private String type;
	private MessageResponse request;

	public MessageLoader(MessageInfoListener callback) {
		super(callback);
		this.callback = callback;
	}

	/**
	 * Must be called before execute, which reads type when it builds the request; if left unset,
	 * type is null.
	 */
	public void setMessageType(String type) {
		this.type = type;
	}

	@Override
	public void execute() {
		CSLog.debug(MessageLoader.class, "exceute >> ");
		// The request is kept both here and in requestMessage. This action is passed as its
		// handler.
		request = new MessageResponse(this, type, from);
		this.requestMessage = request;
		send((HttpRequest) request);
	}

	@Override
	protected void onSuccess(GameMessage msg) {
		callback.onGetMsgInfoSuccess((MessageResponse) msg);
	}

	@Override
	protected void onFailure(GameMessage msg) {
		callback.onGetMsgInfoFailure((MessageResponse) msg);
	}

	@Override
	protected void onError(String str) {
		callback.onGetMsgInfoError(str);
	}
}
