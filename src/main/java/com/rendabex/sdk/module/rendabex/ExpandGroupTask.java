/*
 * Runnable that rebinds only the adapter's children to the shared per-group game lists, expands
 * the group at groupIndex and then asks the adapter to redraw.
 */
package com.rendabex.sdk.module.rendabex;

final class ExpandGroupTask implements Runnable {
    private RendaBexActivity  activity;
    private final int       groupIndex;

    ExpandGroupTask(RendaBexActivity activity, int groupIndex) {
        this.activity = activity;
        this.groupIndex = groupIndex;
    }

    public final void run() {
        activity.categoryAdapter.setChildren(RendaBexActivity.categoryGames);
        activity.expandableList.expandGroup(groupIndex);
        activity.categoryAdapter.notifyDataSetChanged();
    }
}
