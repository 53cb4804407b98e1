package com.rendabex.sdk.module.personaldata;

import android.view.View;

final class HideBindRunnable implements Runnable {
	
	private PersonalDataActivity activity;
	
	private final String message;
	
	HideBindRunnable(PersonalDataActivity act,String msg){
		activity = act;
		this.message = msg;
	}

	public final void run() {
		// A non-empty message hides the bind button and shows the value. Bind info is cleared
		// either way.
		if ((message != null) && !message.equals("")) {
			activity.bindButton.setVisibility(View.GONE);
			activity.setAccountInfo(message, 5);
		}
		activity.setBindInfo("", "");
	}

}
