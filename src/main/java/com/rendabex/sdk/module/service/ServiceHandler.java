package com.rendabex.sdk.module.service;

import android.app.Notification;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows a download's notification on the main thread (what = notification id, obj = notification).
 */
final class ServiceHandler extends Handler {
	private final RendaBexService service;

	ServiceHandler(RendaBexService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof Notification) {
			service.notificationManager.notify(msg.what, (Notification) msg.obj);
		}
	}
}
