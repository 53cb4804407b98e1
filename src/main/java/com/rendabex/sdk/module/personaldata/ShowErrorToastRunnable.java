/*
 * Shows the given message as a short toast in the activity's context, as a Runnable that a handler
 * can post.
 */
package com.rendabex.sdk.module.personaldata;

import android.widget.Toast;

final class ShowErrorToastRunnable implements Runnable {
	
	private PersonalDataActivity activity;
	
	private final String message;
	
	ShowErrorToastRunnable(PersonalDataActivity act,String msg){
		activity = act;
		this.message = msg;
	}
	
	public final void run() {
		Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
	}

}
