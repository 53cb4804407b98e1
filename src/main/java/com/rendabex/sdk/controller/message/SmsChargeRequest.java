/*
 * Action that asks for one charge code and, on success, stores the first code's port and text in
 * Utility before telling the listener.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.controller.OnlineBattleListener;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

/**
 * Asks the server for the next charge SMS (getUserRandomIdOnline, one code): its port and text
 * become Utility's charge SMS number and content, then the page sends it.
 */
public final class SmsChargeRequest extends BaseAction {
	private final OnlineBattleListener listener;

	public SmsChargeRequest(OnlineBattleListener listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	public void execute() {
		UserRandomIdOnlineRequest request = new UserRandomIdOnlineRequest(this, 1, from);
		requestMessage = request;
		send((HttpRequest) request);
	}

	@Override
	protected void onSuccess(GameMessage message) {
		ArrayList codes = ((UserRandomIdOnlineRequest) message).getCodes();
		// An empty list is reported as a refusal, with a fixed Chinese text saying that no charge
		// SMS is available.
		if (codes.isEmpty()) {
			listener.onRequestFailed("没有可用的充值短信");
			return;
		}
		// Only the first code is used. Each entry is read as a String array, with element 0 as the
		// port and element 1 as the text, so a shorter array would throw.
		String[] code = (String[]) codes.get(0);
		Utility.setChargeSms(code[0], code[1]);
		// The listener is notified only after Utility holds the new values, so it can read them at
		// once.
		listener.onSmsInfoReady();
	}

	@Override
	protected void onFailure(GameMessage message) {
		// A refusal passes on the server's msgInfo text.
		listener.onRequestFailed(message.msgInfo);
	}

	@Override
	protected void onError(String error) {
		listener.onSendFailed(error);
	}
}
