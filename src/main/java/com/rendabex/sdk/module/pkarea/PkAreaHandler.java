/*
 * Handler that dispatches on msg.what. A value of 100 dismisses dialogs and then updates views; 0
 * sets the Bitmap in obj as the status icon if statusView exists; 20 stops refreshing and then
 * updates views. Any other value is ignored.
 */
package com.rendabex.sdk.module.pkarea;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 处理线程返回的消息
 */
final class PkAreaHandler extends Handler {
	private PkAreaActivity activity;

	PkAreaHandler(PkAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 100) {
			activity.dismissAllDialogs();
			activity.updateViews();
		} else if (msg.what == 0) {
			Bitmap image = (Bitmap) msg.obj;
			if (activity.statusView != null) {
				activity.statusView.setIconBitmap(image);
			}
		} else if (msg.what == 20) {
			activity.stopRefreshing();
			activity.updateViews();
		}
	}
}
