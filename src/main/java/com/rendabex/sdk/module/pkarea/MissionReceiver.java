/*
 * Listens for the "misson_complete" broadcast. Unless the activity is showing another game, it
 * refreshes the bean count in the user bar from the balance that Utility.getUserInfo() returns.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendabex.sdk.util.Utility;

final class MissionReceiver extends BroadcastReceiver {
    private PkAreaActivity activity;

    MissionReceiver(PkAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("misson_complete".equals(intent.getAction())) {
            if (!this.activity.isOtherGame)
            {
                this.activity.userInfoView.setBeanText(Utility.getUserInfo().balance);
            }
        }
    }
}
