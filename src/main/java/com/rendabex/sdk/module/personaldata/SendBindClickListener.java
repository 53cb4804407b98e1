/*
 * Confirms the bind. It calls dismissAllDialogs, shows a sending progress, then sends the bind SMS
 * to the number and with the content from Utility, and the activity's bindCallback gets the
 * outcome.
 */
package com.rendabex.sdk.module.personaldata;

import android.view.View;

import com.rendabex.sdk.util.Utility;

final class SendBindClickListener implements View.OnClickListener {
	
	private BindButtonRunnable parent;
	
	SendBindClickListener(BindButtonRunnable parent) {
		this.parent = parent;
	}
	
	public final void onClick(View v) {
		parent.activity.dismissAllDialogs();
		parent.activity.showProgress("正在发送..");
		parent.activity.sendSms(Utility.getBindSmsNumber(), Utility.getBindSmsContent(), false,
				parent.activity.bindCallback);
	}
	
}
