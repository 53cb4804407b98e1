/*
 * Shows a short bind-failed toast in the context of the activity held by the given BindCallback.
 */
package com.rendabex.sdk.module.personaldata;

import android.widget.Toast;

final class BindFailedToastRunnable implements Runnable {
	
	private BindCallback callback;
	
	BindFailedToastRunnable(BindCallback obj) {
		callback = obj;
	}
	
	public final void run() {
		Toast.makeText(callback.activity.context, "绑定失败!",
				Toast.LENGTH_SHORT).show();
	}
	
}
