/*
 * Sends the getInit request and reports the outcome to a GetInitCallback. Success only signals
 * onInitDone and passes no reply. Failure passes the reply, cast to GetInitMessage, to onInit, and
 * errors pass the error text. Parsed values are written to Utility and HtmlActivity statics while
 * the reply is read.
 */
package com.rendabex.sdk.controller.other;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public class GetInitAction extends BaseAction {

	private GetInitMessage initMessage;
	private GetInitCallback callback;

	public GetInitAction(GetInitCallback callback) {
		super(callback);
		this.callback = callback;
	}

	@Override
	public final void execute() {
		CSLog.debug(GetInitAction.class, "exceute >> ");
		initMessage = new GetInitMessage(this, from);
		requestMessage = initMessage;
		send((HttpRequest) initMessage);
	}

	@Override
	protected final void onSuccess(GameMessage responseMessage) {
		callback.onInitDone();
	}

	@Override
	protected final void onFailure(GameMessage game) {
		callback.onInit((GetInitMessage) game);
	}

	@Override
	protected final void onError(String errStr) {
		callback.onInitError(errStr);
	}
}
