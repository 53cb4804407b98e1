/*
 * Picks the bind button's action from its current label: "绑定" opens a bind confirmation with send
 * and close listeners, "绑定中" shows a wait toast, and any other label does nothing.
 */
package com.rendabex.sdk.module.personaldata;

import android.widget.Toast;

final class BindButtonRunnable implements Runnable {
	
	PersonalDataActivity activity;
	
	BindButtonRunnable(PersonalDataActivity act) {
		activity = act;
	}
	
	public final void run() {
		if (activity.bindButton.getText().equals("绑定")) {
			activity.showBindConfirm(new SendBindClickListener(this), new CloseClickListener(
					this));
		} else if (activity.bindButton.getText().equals("绑定中")) {
			Toast.makeText(activity.context, "正在绑定中,请稍后...",
					Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
