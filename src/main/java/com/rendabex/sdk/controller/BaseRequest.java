/*
 * Base of the SDK's server requests: the caller may set the page key, then calls execute();
 * cancel() does nothing unless a subclass overrides it.
 */
package com.rendabex.sdk.controller;

/**
 * A request to the game centre: execute() builds and sends it; the page key goes out as "from".
 */
public abstract class BaseRequest {
	protected String from;

	public abstract void execute();

	public void cancel() {
	}

	public final void setPageKey(String pageKey) {
		from = pageKey;
	}
}
