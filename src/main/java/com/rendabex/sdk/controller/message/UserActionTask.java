/*
 * Action that wraps actionId in a ClientCmdRecorderMessage in execute, sends it, and maps success,
 * refusal and transport error onto onResult, onFailed and onInfo.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.controller.other.ClientCmdRecorderMessage;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

/**
 * Records one user action on the server (clientCmdRecorder with the action's id as cmdcode) and
 * hands the reply to the listener.
 */
public final class UserActionTask extends BaseAction {
	private OnUserInfoListener callback;
	private String actionId;
	private ClientCmdRecorderMessage message;

	public UserActionTask(OnUserInfoListener callback, String actionId) {
		super(callback);
		this.callback = callback;
		this.actionId = actionId;
	}

	@Override
	public void execute() {
		CSLog.debug(UserActionTask.class, "exceute >> ");
		// actionId is read when execute runs; the second argument is always an empty string here.
		message = new ClientCmdRecorderMessage(this, actionId, "", from);
		this.requestMessage = message;
		send((HttpRequest) message);
	}

	@Override
	protected void onSuccess(GameMessage msg) {
		callback.onResult((ClientCmdRecorderMessage) msg);
	}

	@Override
	protected void onFailure(GameMessage msg) {
		callback.onFailed((ClientCmdRecorderMessage) msg);
	}

	@Override
	protected void onError(String str) {
		// The error text goes to onInfo, the listener's only method that takes a string.
		callback.onInfo(str);
	}
}
