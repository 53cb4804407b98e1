/*
 * Looks up the GroupImageState at the reported position in adapter.itemCache, stores the bitmap,
 * clears its loading flag and asks the list to redraw.
 */
package com.rendabex.sdk.module.rankinglist;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.rendabex.sdk.controller.data.GroupImageState;

/**
 * Receives loaded user pictures (what 0, arg1 = position, data "id" = user id) and keeps one only
 * while that position still shows the same user.
 */
final class ImageLoadHandler extends Handler {
    private final RankingListAdapter adapter;

    ImageLoadHandler(RankingListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            int position = msg.arg1;
            // Both bounds checks and the user id must pass. For example, a picture for user "a" at
            // position 5 is dropped once row 5 shows "b", and that state is left untouched. A
            // missing "id" never matches.
            if (position < adapter.getCount() && position < adapter.itemCache.size()
                    && ((RankingEntry) adapter.items.get(position)).userId.equals(msg.getData().getString("id"))) {
                GroupImageState state = (GroupImageState) adapter.itemCache.elementAt(position);
                state.bitmap = (Bitmap) msg.obj;
                state.loading = false;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
