/*
 * Handles a list load error given as a string, in the same way as LoadErrorToastRunnable. A
 * first-page error shows the empty footer and marks the tab empty. A later-page error clears
 * requesting so scrolling can retry. Then the string is toasted.
 */
package com.rendabex.sdk.module.myfriends;

import android.widget.Toast;

final class StringErrorToastRunnable implements Runnable {

    private MyFriendsActivity activity;
    private final String response;

    StringErrorToastRunnable(final MyFriendsActivity activity2,
            final String response2) {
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
        Toast.makeText(activity.context, response.toString(),
                Toast.LENGTH_SHORT).show();
    }
}
