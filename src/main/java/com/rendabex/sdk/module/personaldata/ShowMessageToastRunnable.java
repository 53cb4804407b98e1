/*
 * Shows the msgInfo text of a UserInfoRequest reply as a short toast; the field is read when run,
 * not when constructed.
 */
package com.rendabex.sdk.module.personaldata;

import android.widget.Toast;

import com.rendabex.sdk.controller.message.UserInfoRequest;

final class ShowMessageToastRunnable implements Runnable {
	
	private PersonalDataActivity activity;

	private final UserInfoRequest message;

	ShowMessageToastRunnable(PersonalDataActivity act, UserInfoRequest msg) {
		super();
		activity = act;
		this.message = msg;
	}

	public final void run() {
		Toast.makeText(activity.context, message.msgInfo,
				Toast.LENGTH_SHORT).show();
	}
}
