/*
 * Applies a loaded page: appends the response's users to the current tab's items, updates paging,
 * refreshes the adapter and shows the tip. It clears requesting last, so the scroll listener can
 * load again.
 */
package com.rendabex.sdk.module.myfriends;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.controller.message.UserListRequest;

import java.util.ArrayList;

final class FriendsLoadedRunnable implements Runnable {

    private MyFriendsActivity activity;
    private final UserListRequest response;

    FriendsLoadedRunnable(final MyFriendsActivity activity2,
            final UserListRequest response2) {

        this.activity = activity2;
        this.response = response2;
    }

    @Override
    public final void run() {
        for (DownloadTaskInfo item : (ArrayList<DownloadTaskInfo>) this.response.getUsers()) {
            activity.currentState.items.add(item);
        }
        // No items even after appending means the tab's first load came back empty; the footer
        // shows the no-users message, and the empty flag stops further loads.
        if (activity.currentState.items.size() == 0) {
            activity.listView.showEmptyFooter();
            activity.currentState.empty = true;
        } else {
            // totalCount is compared with pageIndex: with totalCount 3, pages 1 and 2 advance the
            // index and page 3 ends paging and removes the footer.
            if (activity.totalCount > activity.currentState.pageIndex) {
                activity.currentState.pageIndex++;
            } else {
                activity.currentState.hasMore = false;
                activity.listView.clearFooter();
            }
        }
        activity.currentState.adapter.notifyDataSetChanged();
        activity.showPkTip();
        activity.currentState.requesting = false;
    }
}
