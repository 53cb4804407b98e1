/*
 * Sets the bind button to read binding in progress and starts the activity's profile task for the
 * current user id.
 */
package com.rendabex.sdk.module.personaldata;

import com.rendabex.sdk.util.Utility;

final class BindingStateRunnable implements Runnable {
	
	private BindCallback callback;
	
	BindingStateRunnable(BindCallback obj) {
		callback = obj;
	}
	
	public final void run() {
		callback.activity.bindButton.setText("绑定中");
		callback.activity.startProfileTask(Utility.getUid());
	}
	
}
