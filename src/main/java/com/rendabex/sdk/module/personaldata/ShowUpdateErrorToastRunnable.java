package com.rendabex.sdk.module.personaldata;

import android.widget.Toast;

import com.rendabex.sdk.controller.message.UpdateUserResponse;

final class ShowUpdateErrorToastRunnable implements Runnable {
	private PersonalDataActivity activity;
	private final UpdateUserResponse response;

	ShowUpdateErrorToastRunnable(PersonalDataActivity act, UpdateUserResponse resp) {
		activity = act;
		this.response = resp;
	}

	/**
	 * Shows the server's error msg as a short toast.
	 */
	public final void run() {
		Toast.makeText(activity.context, response.msg,
				Toast.LENGTH_SHORT).show();
	}
}
