/*
 * Sends an "advAlter" request and hands the parsed reply to an AdvAlterCallback. A caller builds
 * the action with its callback, sets the ad fields through the setters, then calls execute.
 * execute copies those fields into a new AdvAlterMessage, stores it as requestMessage and sends
 * it. On success the reply is cast back to AdvAlterMessage for the callback.
 */
package com.rendabex.sdk.controller.other;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public class AdvAlterAction extends BaseAction {

private AdvAlterMessage advAlterMessage;
	
	private String advId;
	private String advType;
	private String advPvd;
	private String advFrom;
	private String state;
	
	private AdvAlterCallback callback;
	
	public AdvAlterAction(AdvAlterCallback callback) {
		super(callback);
		this.callback = callback;
	}
	
	@Override
	public final void execute() {
		CSLog.debug(AdvAlterAction.class, "exceute >> ");
		// The message is built here, not in the setters, so every setter must run before execute;
		// any field left unset is passed on as null, and from is inherited from BaseAction.
		advAlterMessage = new AdvAlterMessage(this, from, advId, advType, advPvd, advFrom, state);
		requestMessage = advAlterMessage;
		send((HttpRequest) advAlterMessage);
	}

	@Override
	protected final void onSuccess(GameMessage responseMessage) {
		// The cast holds because the reply object is the same AdvAlterMessage type that was sent.
		callback.onAdvAlter((AdvAlterMessage) responseMessage);
	}

	@Override
	protected final void onFailure(GameMessage game) {
		AdvAlterCallback callback = this.callback;
	}

	@Override
	protected final void onError(String errStr) {
		AdvAlterCallback callback = this.callback;
	}

	public final void setAdvId(String advId) {
		this.advId = advId;
	}

	public final void setAdvType(String advType) {
		this.advType = advType;
	}

	public final void setAdvPvd(String advPvd) {
		this.advPvd = advPvd;
	}

	public final void setAdvFrom(String advFrom) {
		this.advFrom = advFrom;
	}

	public final void setState(String state) {
		this.state = state;
	}
}
