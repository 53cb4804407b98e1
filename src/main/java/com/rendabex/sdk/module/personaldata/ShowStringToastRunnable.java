/*
 * Runnable that shows a fixed message string as a short toast in the held activity's context.
 */
package com.rendabex.sdk.module.personaldata;

import android.widget.Toast;

final class ShowStringToastRunnable implements Runnable {

	private PersonalDataActivity activity;

	private final String message;
	
	ShowStringToastRunnable(PersonalDataActivity act,String msg) {
		activity = act;
		this.message = msg;
	}

	public final void run() {
		Toast.makeText(activity.context, message, Toast.LENGTH_SHORT)
				.show();
	}

}
