/*
 * Runs after a chat succeeds: closes the activity's open dialogs, then shows a short fixed toast.
 */
package com.rendabex.sdk.module.myfriends;

import android.widget.Toast;

final class ChatSuccessToastRunnable implements Runnable {

    private MyFriendsActivity activity;

    /*package*/ ChatSuccessToastRunnable(final MyFriendsActivity activity2) {

        this.activity = activity2;
    }

    @Override
    public final void run() {
        this.activity.dismissAllDialogs();
        Toast.makeText(this.activity, "onUserChatSuccess", Toast.LENGTH_SHORT).show();
    }
}
