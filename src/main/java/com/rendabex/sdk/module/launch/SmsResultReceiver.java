/*
 * Broadcast receiver for an SMS send result: result code -1, Activity.RESULT_OK, calls onSmsSent
 * on gameInterface, and every other code calls onSmsFailed.
 */
package com.rendabex.sdk.module.launch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsResultReceiver extends BroadcastReceiver {
    private RendaBexInterface gameInterface;

    SmsResultReceiver(RendaBexInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    public final void onReceive(Context context, Intent intent) {
        switch (getResultCode()) {
            case -1:
                this.gameInterface.onSmsSent();
                return;
            default:
                this.gameInterface.onSmsFailed();
                return;
        }
    }
}
