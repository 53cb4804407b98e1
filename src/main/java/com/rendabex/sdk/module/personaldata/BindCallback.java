/*
 * Handles the outcome of sending the bind SMS. On success it stores the send time in
 * TaskWallActivity.lastBindTime and posts BindingStateRunnable to the activity's handler. On
 * failure it resets that time to 0, closes dialogs and posts a failure toast.
 */
package com.rendabex.sdk.module.personaldata;

import com.rendabex.sdk.module.service.SmsCallback;
import com.rendabex.sdk.module.taskwall.TaskWallActivity;
import com.rendabex.sdk.util.CSLog;

final class BindCallback implements SmsCallback {

	final PersonalDataActivity activity;
	
	BindCallback(PersonalDataActivity act) {
		activity = act;
	}
	
	@Override
	public final void onSent() {
		TaskWallActivity.lastBindTime = System.currentTimeMillis();
		CSLog.debug(TaskWallActivity.class, "发送绑定信息成功!");
		activity.handler.post(new BindingStateRunnable(this));
	}

	@Override
	public final void onStatus(int resultCode, int textmobileIndex, int message) {
		// Every status report refreshes bindState, whatever the codes are.
		activity.bindState.update();
	}

	@Override
	public final void onFailed() {
		TaskWallActivity.lastBindTime = 0;
		activity.dismissAllDialogs();
		activity.handler.post(new BindFailedToastRunnable(this));
	}
	
}
