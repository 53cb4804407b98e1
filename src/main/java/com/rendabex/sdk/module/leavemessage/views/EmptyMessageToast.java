/*
 * Shows the short "no messages" toast for a ClearAllClickListener, using its layout's context;
 * duration 0 is Toast.LENGTH_SHORT.
 */
package com.rendabex.sdk.module.leavemessage.views;

import android.widget.Toast;

final class EmptyMessageToast implements Runnable {

	EmptyMessageToast(ClearAllClickListener l) {
		listener = l;
	}

	@Override
	public final void run() {
		Toast.makeText(listener.layout.context, "亲，没有信息哦~", 0).show();
	}

	private ClearAllClickListener listener;
}
