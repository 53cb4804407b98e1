/*
 * Runnable that GroupClickListener posts to the UI thread: it rebinds the category adapter to the
 * shared groups and per-group game lists, expands the tapped group and then redraws the list.
 */
package com.rendabex.sdk.module.rendabex;

final class DeferredExpandTask implements Runnable {
    private GroupClickListener  owner;
    private final int           groupIndex;

    DeferredExpandTask(GroupClickListener owner, int groupIndex) {
        this.owner = owner;
        this.groupIndex = groupIndex;
    }

    public final void run() {
        owner.activity.categoryAdapter.setGroups(GameTypes.groups);
        owner.activity.categoryAdapter.setChildren(RendaBexActivity.categoryGames);
        owner.activity.expandableList.expandGroup(groupIndex);
        owner.activity.categoryAdapter.notifyDataSetChanged();
    }
}
