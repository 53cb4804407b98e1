/*
 * Action that collects a game's identifiers through setters, builds an ErrorResult from them in
 * execute, and forwards the reply or error to its ErrorCallback.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.HttpRequest;
import com.rendabex.sdk.controller.BaseAction;
import com.rendabex.sdk.net.GameMessage;

/** Fetches the status rows of a game for the PK area page (see ErrorResult). */
public final class OtherGameAction extends BaseAction {
	private final ErrorCallback callback;
	/**
	 * Identifiers default to empty, and ErrorResult also turns null into empty, so any left unset
	 * or set to null go out as empty tags.
	 */
	private String gameId = "";
	private String gunIqCode = "";
	private String packageName = "";

	public OtherGameAction(ErrorCallback callback) {
		super(callback);
		this.callback = callback;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGunIqCode(String gunIqCode) {
		this.gunIqCode = gunIqCode;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public void execute() {
		// The setters must run before execute, because changes made later don't reach a request
		// that is already built.
		ErrorResult request = new ErrorResult(this, gameId, gunIqCode, packageName, from);
		requestMessage = request;
		send((HttpRequest) request);
	}

	@Override
	protected void onSuccess(GameMessage message) {
		callback.onOtherGameLoaded((ErrorResult) message);
	}

	@Override
	protected void onFailure(GameMessage message) {
		callback.onOtherGameFailed((ErrorResult) message);
	}

	@Override
	protected void onError(String error) {
		callback.onOtherGameError(error);
	}
}
