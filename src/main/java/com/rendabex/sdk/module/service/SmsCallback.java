package com.rendabex.sdk.module.service;

/**
 * The result of one SMS sent with SmsController.sendSmsWithCallback.
 */
public interface SmsCallback {

	/** One part's result: the result code of the send, the part's index, the number of parts. */
	void onStatus(int resultCode, int partIndex, int partCount);

	/** Every part went out. */
	void onSent();

	/** No SIM card, or a part failed. */
	void onFailed();
}
