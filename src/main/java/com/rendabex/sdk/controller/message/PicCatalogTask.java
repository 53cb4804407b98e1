/*
 * Sends a PicListData request and hands a successful reply to onPicListLoaded. The listener's
 * onPicSaved is never called here.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;

/** Fetches the avatar catalogue for the picker; nothing is shown when it can't be had. */
public final class PicCatalogTask extends BaseAction {
	private final PicViewListener listener;

	public PicCatalogTask(PicViewListener listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	public void execute() {
		PicListData request = new PicListData(this, from);
		requestMessage = request;
		send((HttpRequest) request);
	}

	@Override
	protected void onSuccess(GameMessage message) {
		listener.onPicListLoaded((PicListData) message);
	}

	/**
	 * Refusal and transport error are both swallowed: the listener hears nothing, so nothing tells
	 * the picker that the catalogue failed.
	 */
	@Override
	protected void onFailure(GameMessage message) {
	}

	@Override
	protected void onError(String error) {
	}
}
