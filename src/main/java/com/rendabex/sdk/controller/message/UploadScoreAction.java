/*
 * Uploads one score string for the current user and reports to a PayErrorCallback. On success the
 * callback receives the request, cast back to UploadUserSingleScoreRequest, from which the
 * couponid and msg reply values can be read. Failure and error pass nothing along.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;

public class UploadScoreAction extends BaseAction {
	private String score;
	private UploadUserSingleScoreRequest request;
	private PayErrorCallback callback;

	public UploadScoreAction(PayErrorCallback callback, String score) {
		super(callback);
		this.callback = callback;
		this.score = score;
	}

	@Override
	public void execute() {
		CSLog.debug(UploadScoreAction.class, "exceute >> ");
		// from is not declared in this class; it comes from BaseAction and is sent as the
		// request's source tag.
		request = new UploadUserSingleScoreRequest(this, score, from);
		this.requestMessage = request;
		send((HttpRequest) request);
	}

	@Override
	protected void onSuccess(GameMessage msg) {
		callback.onUploadScoreSuccess((UploadUserSingleScoreRequest) msg);
	}

	@Override
	protected void onFailure(GameMessage msg) {
		callback.onUploadScoreFailure();
	}

	@Override
	protected void onError(String str) {
		callback.onUploadScoreError();
	}
}
