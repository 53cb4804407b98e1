/*
 * Briefly toasts a chat error string and changes nothing else; MyFriendsActivity posts it from
 * onChatError after closing dialogs.
 */
package com.rendabex.sdk.module.myfriends;

import android.widget.Toast;

final class StringToastRunnable implements Runnable {

    private MyFriendsActivity activity;
    private final String response;

    StringToastRunnable(final MyFriendsActivity activity2,
            final String response2) {
        this.activity = activity2;
        this.response = response2;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity.context, response.toString(),
                Toast.LENGTH_SHORT).show();
    }
}
