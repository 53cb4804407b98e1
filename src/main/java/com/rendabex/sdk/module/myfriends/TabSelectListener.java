/*
 * Forwards a filter tab selection to the hosting activity's switchTab; the list view's context
 * must be a MyFriendsActivity, or the cast fails.
 */
package com.rendabex.sdk.module.myfriends;

import com.rendabex.sdk.widget.TabChangeListener;

/*package*/ final class TabSelectListener implements TabChangeListener {
    private MyFriendsListView listView;

    TabSelectListener(final MyFriendsListView listView2) {
        this.listView = listView2;
    }

    @Override
    public final void onTabSelected(final int pos) {
        ((MyFriendsActivity) this.listView.getContext())
                .switchTab(pos);
    }
}
