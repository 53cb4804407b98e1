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
		// A non-empty message hides the bind button and shows the value. The bind mission's
		// reward is asked for either way (userShare; the reply shows it).
		if ((message != null) && !message.equals("")) {
			activity.bindButton.setVisibility(View.GONE);
			activity.setValueText(message, 5);
		}
		activity.showInfo("", "");
	}

}
