/*
 * Listens for the misson_complete action and updates the count on the profile view with the
 * current user's balance.
 */
package com.rendabex.sdk.module.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendabex.sdk.util.Utility;

final class MissionCompleteReceiver extends BroadcastReceiver {
    private PersonalActivity activity;

    MissionCompleteReceiver(PersonalActivity activity) {
	super();
	this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
	if ("misson_complete".equals(intent.getAction())) {
	    // A null userId marks the user's own page; otherwise the id must equal Utility.getUid(),
	    // so another user's page never shows this balance.
	    if (activity.userId == null || activity.userId.equals(Utility.getUid())) {
		activity.view.updateCount(Utility.getUserInfo().balance);
	    }
	}
    }
}
