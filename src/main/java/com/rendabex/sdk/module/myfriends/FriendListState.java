/*
 * Per-tab paging flags, item list and adapter for the friend screen; the adapter wraps this same
 * list, so added items appear after notifyDataSetChanged.
 */
package com.rendabex.sdk.module.myfriends;

import android.content.Context;

import com.rendabex.sdk.net.MsgManager;

import java.util.ArrayList;
import java.util.List;

public final class FriendListState {
    public int pageSize;
    public int pageIndex = 1;
    public boolean hasMore = true;
    public boolean empty = false;

    public String userId;
    public String listType;

    public boolean requesting = false;
    public boolean loaded = false;
    public FriendListAdapter adapter;
    public List items = new ArrayList();

    public FriendListState(Context context) {
        // Page size is 6 on a screen width of exactly 480 and 5 on every other width.
        if (MsgManager.getScreenWidth() == 480) {
            pageSize = 6;
        } else {
            pageSize = 5;
        }
        adapter = new FriendListAdapter(context, items, this);
    }
}
