/*
 * Built for one row with a fixed position. The entry is read at click time, so the tap opens
 * whichever user items holds at that position then, with adapter.context starting the activity.
 */
package com.rendabex.sdk.module.rankinglist;

import android.content.Intent;
import android.view.View;

import com.rendabex.sdk.module.personal.PersonalActivity;

/** Opens the personal page of the row's user, passing the user's id as "vid". */
final class ItemIconClickListener implements View.OnClickListener {
    private final RankingListAdapter adapter;
    private final int position;

    ItemIconClickListener(RankingListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, PersonalActivity.class);
        intent.putExtra("vid", ((RankingEntry) adapter.items.get(position)).userId);
        adapter.context.startActivity(intent);
    }
}
