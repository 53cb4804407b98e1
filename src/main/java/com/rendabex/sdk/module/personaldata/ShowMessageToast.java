/*
 * Runnable that shows the stored message string as a short toast in the held activity's context.
 */
package com.rendabex.sdk.module.personaldata;

import android.widget.Toast;

final class ShowMessageToast implements Runnable {

	private PersonalDataActivity activity;
	
	
	private final String message;
	
	ShowMessageToast(PersonalDataActivity act, String msg) {
		this.activity = act;
		this.message = msg;
	}

	public final void run() {
		Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
	}
}
