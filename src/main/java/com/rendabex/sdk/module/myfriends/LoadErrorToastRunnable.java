/*
 * Handles a failed list load. On the first page it shows the empty footer and marks the tab empty.
 * On a later page it clears the requesting flag so scrolling can try again. In both cases it
 * toasts the response's message.
 */
package com.rendabex.sdk.module.myfriends;

import android.widget.Toast;

import com.rendabex.sdk.controller.message.UserListRequest;

final class LoadErrorToastRunnable implements Runnable {

    private MyFriendsActivity activity;
    private final UserListRequest response;

    LoadErrorToastRunnable(final MyFriendsActivity activity2,
            final UserListRequest response2) {
        this.activity = activity2;
        this.response = response2;
    }

    @Override
    public final void run() {
        if (activity.currentState.pageIndex == 1) {
            activity.listView.showEmptyFooter();
            activity.currentState.empty = true;
        } else {
            activity.currentState.requesting = false;
        }
        Toast.makeText(activity.context, response.msgInfo,
                Toast.LENGTH_SHORT).show();
    }
}
