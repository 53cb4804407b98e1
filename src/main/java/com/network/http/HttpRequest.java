/*
 * Holds the address, optional body, headers and a cancel flag that subclasses check before they
 * report a result.
 */
package com.network.http;

import java.util.HashMap;
import java.util.Map;

/**
 * A request that HttpConnectionFactory sends: POST when it has a body, GET otherwise.
 */
public abstract class HttpRequest {
	protected String url;
	protected String body;
	protected Map<String, String> headers = new HashMap<String, String>();
	/**
	 * Volatile, so a cancel set on one thread is seen by the thread that delivers the reply.
	 */
	private volatile boolean cancelled;

	public final void cancel() {
		cancelled = true;
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	/** Called by the worker with the reply text. */
	protected abstract void onReply(String content);

	/** Called by the worker when the request could not be carried out. */
	protected abstract void onFailed(String error);
}
