/*
 * Shows the msgInfo text of a UserShareRequest reply as a short toast; the field is read when run,
 * not when constructed.
 */
package com.rendabex.sdk.module.personaldata;

import android.widget.Toast;

import com.rendabex.sdk.controller.message.UserShareRequest;

final class ShowResponseToastRunnable implements Runnable {
	
	private PersonalDataActivity activity;

	private final UserShareRequest response;

	ShowResponseToastRunnable(PersonalDataActivity act, UserShareRequest resp) {
		activity = act;
		this.response = resp;
	}

	public final void run() {
		Toast.makeText(activity.context, response.msgInfo,
				Toast.LENGTH_SHORT).show();
	}
}
