/*
 * Action with no parameters: execute builds a RankListResult, sends it, and routes the reply or
 * transport error to the RankListCallback.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;

/** Fetches the ranking for the ranking page. */
public final class RankListLoader extends BaseAction {
	private final RankListCallback callback;

	public RankListLoader(RankListCallback callback) {
		super(callback);
		this.callback = callback;
	}

	@Override
	public void execute() {
		// User and game ids are read from Utility when the request is built, not when the loader
		// is constructed.
		RankListResult request = new RankListResult(this, from);
		requestMessage = request;
		send((HttpRequest) request);
	}

	@Override
	protected void onSuccess(GameMessage message) {
		callback.onGetRankListSuccess((RankListResult) message);
	}

	@Override
	protected void onFailure(GameMessage message) {
		callback.onGetRankListFail((RankListResult) message);
	}

	@Override
	protected void onError(String error) {
		callback.onGetRankListError(error);
	}
}
