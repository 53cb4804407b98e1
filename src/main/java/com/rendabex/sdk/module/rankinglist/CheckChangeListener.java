/*
 * Each listener is made for one row with a fixed position. Every change writes the box's state
 * into the entry at that position in items, so the pick is kept in the entry, not in the view.
 */
package com.rendabex.sdk.module.rankinglist;

import android.widget.CompoundButton;

/** Keeps the row's pick in its entry when its check box changes. */
final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final RankingListAdapter adapter;
    private final int position;

    CheckChangeListener(RankingListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        ((RankingEntry) adapter.items.get(position)).checked = checked;
    }
}
