package com.rendabex.sdk.module.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Collects the sent results of one SMS's parts; when all are in, it tells whether the SMS went out.
 */
final class SmsSentReceiver extends BroadcastReceiver {
	private final SmsController controller;
	private final int partCount;
	private final SmsCallback callback;
	private int received = 0;
	private boolean failed = false;

	SmsSentReceiver(SmsController controller, int partCount, SmsCallback callback) {
		this.controller = controller;
		this.partCount = partCount;
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int code = getResultCode();
		int index = intent.getIntExtra("index", 0);
		boolean ok = code == Activity.RESULT_OK;
		failed |= !ok;
		if (controller.listener != null) {
			controller.listener.onSendResult(ok, code, index);
		}
		if (callback != null) {
			callback.onStatus(code, index, partCount);
		}
		if (++received < partCount) {
			return;
		}
		controller.context.unregisterReceiver(this);
		if (failed) {
			if (callback != null) {
				callback.onFailed();
			}
		} else {
			if (controller.listener != null) {
				controller.listener.onSendSuccess();
			}
			if (callback != null) {
				callback.onSent();
			}
		}
	}
}
