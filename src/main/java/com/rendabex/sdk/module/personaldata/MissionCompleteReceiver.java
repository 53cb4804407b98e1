/*
 * Handles broadcasts. When the action is "misson_complete", it writes the stored user info balance
 * into the activity's value text at slot 1. Any other action is ignored.
 */
package com.rendabex.sdk.module.personaldata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendabex.sdk.util.Utility;

final class MissionCompleteReceiver extends BroadcastReceiver {
	private PersonalDataActivity activity;
	MissionCompleteReceiver(PersonalDataActivity act){
		activity=act;
	}
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("misson_complete".equals(action)) {

			activity.setValueText(Utility.getUserInfo().balance, 1);

		}
	}

}
