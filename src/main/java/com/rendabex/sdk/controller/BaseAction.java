/*
 * Subclasses build a GameMessage in execute(), keep it in requestMessage and pass it to send().
 * The transport then calls onMessage or onMessageError, and these reach the three abstract hooks
 * only while the callback exists and is not finishing.
 */
package com.rendabex.sdk.controller;

import com.network.http.HttpMessage;
import com.network.http.HttpRequest;
import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.net.MsgManager;

/**
 * Sends one GameMessage through MsgManager and routes the outcome: st 0 to onSuccess, another st to
 * onFailure, a transport error to onError. Nothing is routed without a callback or once it is
 * finishing.
 */
public abstract class BaseAction extends BaseRequest implements MessageHandler {
	private final ActionCallback callback;
	/**
	 * Null until a subclass's execute() sets it, so cancel() before execute() does nothing.
	 */
	protected GameMessage requestMessage;

	protected BaseAction(ActionCallback callback) {
		this.callback = callback;
	}

	protected final void send(HttpRequest request) {
		MsgManager.sendRequest(request);
	}

	@Override
	public void cancel() {
		if (requestMessage != null) {
			requestMessage.cancel();
		}
	}

	/**
	 * Guards every dispatch: with a null callback, or one that is finishing, the reply is dropped.
	 */
	private boolean heard() {
		return callback != null && !callback.isFinishing();
	}

	@Override
	public final void onMessage(HttpMessage message) {
		if (heard()) {
			GameMessage reply = (GameMessage) message;
			if (reply.getStatus() == 0) {
				onSuccess(reply);
			} else {
				onFailure(reply);
			}
		}
	}

	@Override
	public final void onMessageError(HttpMessage message, String error) {
		if (heard()) {
			onError(error);
		}
	}

	protected abstract void onSuccess(GameMessage message);

	protected abstract void onFailure(GameMessage message);

	protected abstract void onError(String error);
}
