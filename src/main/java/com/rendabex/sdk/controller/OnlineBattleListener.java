/*
 * Callback interface of an SMS charge flow. It inherits isFinishing from ActionCallback, which
 * BaseAction checks before it routes a reply.
 */
package com.rendabex.sdk.controller;

/**
 * A page that pays for battles by SMS: told when the next charge SMS (number and text) is ready,
 * or why it could not be had. onMessage/shouldIntercept are the hooks for an incoming SMS.
 */
public interface OnlineBattleListener extends ActionCallback {
	void onSmsInfoReady();

	void onRequestFailed(String message);

	void onSendFailed(String message);

	void onMessage(String message);

	boolean shouldIntercept(String message);
}
