/*
 * Asks the server to switch the user's picture to the one at a given photo index, and reports to
 * an UploadListener. Success, failure and error all use argument-less callbacks, so neither the
 * message nor the error text reaches the listener. Each execute call builds a fresh request and
 * stores it as requestMessage before sending.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public class UpdateUserPicAction extends BaseAction {
	private int photoIndex;
	private UpdateUserPicRequest request;
	private UploadListener callback;

	public UpdateUserPicAction(UploadListener callback, int index) {
		super(callback);
		this.callback = callback;
		photoIndex = index;
	}

	@Override
	public void execute() {
		CSLog.debug(UpdateUserPicAction.class, "exceute >> ");
		request = new UpdateUserPicRequest(this, photoIndex, from);
		this.requestMessage = request;
		send((HttpRequest) request);
	}

	@Override
	protected void onSuccess(GameMessage msg) {
		callback.onUpdatePicSuccess();
	}

	@Override
	protected void onFailure(GameMessage msg) {
		callback.onUpdatePicFailure();
	}

	@Override
	protected void onError(String str) {
		callback.onUpdatePicError();
	}
}
