/*
 * Announces a successful bind with the reward count in message and adds that amount to the
 * activity's balance.
 */
package com.rendabex.sdk.module.personaldata;

import android.widget.Toast;

final class BindSuccessRunnable implements Runnable {
	
	private PersonalDataActivity activity;
	
	private final String message;
	
	BindSuccessRunnable(PersonalDataActivity act, String msg) {
		activity = act;
		this.message = msg;
	}
	
	public final void run() {
		// A null or empty message shows nothing and leaves the balance unchanged.
		if ((message != null) && !message.equals("")) {
			Toast.makeText(
					activity.context,
					"绑定成功,恭喜您获得" + message + "个tom豆!",
					Toast.LENGTH_SHORT).show();
			activity.addTomBalance(message);
		}
	}
}
