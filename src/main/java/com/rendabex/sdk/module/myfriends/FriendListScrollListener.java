/*
 * Loads the next page when the friend list is scrolled to its end, by calling the activity's
 * onResumeBattle; onScrollStateChanged does nothing.
 */
package com.rendabex.sdk.module.myfriends;

import android.widget.AbsListView;

final class FriendListScrollListener implements AbsListView.OnScrollListener {

    private MyFriendsListView listView;

    FriendListScrollListener(final MyFriendsListView listView2) {
        this.listView = listView2;
    }

    @Override
    public final void onScroll(final AbsListView view,
            final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {
        // With 20 items, first visible 15 and 5 visible, 15 + 5 >= 20 triggers a load; the
        // requesting flag stops repeated scroll events from sending a second request, and hasMore
        // and empty stop loads once paging has ended.
        if (totalItemCount > 0
                && (firstVisibleItem + visibleItemCount >= totalItemCount)
                && this.listView.state.hasMore && !this.listView.state.requesting
                && !this.listView.state.empty) {
            ((MyFriendsActivity) this.listView.getContext())
                    .onResumeBattle();
        }

    }

    @Override
    public final void onScrollStateChanged(final AbsListView view,
            final int scrollState) {

    }

}
