/*
 * Both methods receive the HttpMessage itself, so one handler can tell its requests apart.
 */
package com.network.http;

/**
 * Hears how a queued request ended: the parsed reply, or the transport error.
 */
public interface MessageHandler {

	void onMessage(HttpMessage message);

	void onMessageError(HttpMessage message, String error);
}
