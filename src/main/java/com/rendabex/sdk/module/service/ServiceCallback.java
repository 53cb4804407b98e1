package com.rendabex.sdk.module.service;

/**
 * Follows each SMS that SmsController sends for a page.
 */
public interface ServiceCallback {

	/** The phone has no usable SIM card; nothing is sent. */
	void onNoSimCard();

	void onSending();

	/** One part's result: ok, the result code of the send, the part's index. */
	void onSendResult(boolean ok, int resultCode, int partIndex);

	/** Every part of the message went out. */
	void onSendSuccess();
}
