/*
 * Shows the message text of a failed chat request as a short toast. Unlike the list error
 * runnables, it leaves the tab's paging flags untouched.
 */
package com.rendabex.sdk.module.myfriends;

import android.widget.Toast;

import com.rendabex.sdk.controller.message.UserChatRequest;

final class ResultErrorToastRunnable implements Runnable {

    private MyFriendsActivity activity;
    private final UserChatRequest response;

    ResultErrorToastRunnable(final MyFriendsActivity activity2,
            final UserChatRequest response2) {
        this.activity = activity2;
        this.response = response2;
    }

    @Override
    public final void run() {
        Toast.makeText(activity.context, response.msgInfo,
                Toast.LENGTH_SHORT).show();
    }
}
