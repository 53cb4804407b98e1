/*
 * Sends a notice request of the chosen mode and hands the reply to a ResponseListener. execute
 * builds a fresh Response on every call, and the reply comes back through the three overrides,
 * each of which forwards to the matching listener method.
 */
package com.rendabex.sdk.controller.notice;

import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;

/**
 * Asks for the notices of a page (setPageKey) of a type (setMode).
 */
public class RequestBuilder extends BaseAction {
	private final ResponseListener listener;
	private String mode = "";

	public RequestBuilder(ResponseListener listener) {
		super(listener);
		this.listener = listener;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	@Override
	public void execute() {
		requestMessage = new Response(this, mode, from);
		send(requestMessage);
	}

	@Override
	protected void onSuccess(GameMessage message) {
		// The cast relies on the reply being the Response that execute sent.
		listener.onNoticeLoaded((Response) message);
	}

	@Override
	protected void onFailure(GameMessage message) {
		listener.onNoticeFailed((Response) message);
	}

	@Override
	protected void onError(String error) {
		listener.onNoticeError(error);
	}
}
