/*
 * Shows the msgInfo text of a failed UpdateUserInfoRequest as a short toast; the field is read
 * when run, not when constructed.
 */
package com.rendabex.sdk.module.personaldata;

import android.widget.Toast;

import com.rendabex.sdk.controller.message.UpdateUserInfoRequest;

final class ShowUpdateErrorToastRunnable implements Runnable {
	private PersonalDataActivity activity;
	private final UpdateUserInfoRequest response;

	ShowUpdateErrorToastRunnable(PersonalDataActivity act, UpdateUserInfoRequest resp) {
		activity = act;
		this.response = resp;
	}

	public final void run() {
		Toast.makeText(activity.context, response.msgInfo,
				Toast.LENGTH_SHORT).show();
	}
}
