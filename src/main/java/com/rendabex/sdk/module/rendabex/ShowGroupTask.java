/*
 * Marks the game named by label as loading through the activity, then rebinds and redraws each of
 * the hot and category adapters that exists.
 */
package com.rendabex.sdk.module.rendabex;

final class ShowGroupTask implements Runnable {
    private RendaBexActivity activity;

    private final String  label;
    private final int     groupIndex;
    private final int     count;

    ShowGroupTask(RendaBexActivity activity, String label, int groupIndex, int count) {
        this.activity = activity;
        this.label = label;
        this.groupIndex = groupIndex;
        this.count = count;
    }

    public final void run() {
        RendaBexActivity.setGameStatusByName(HotGameInfo.STATE_LOADING, label);
        // The adapters are refreshed after the status change so the redrawn rows reflect it, and a
        // null adapter is skipped.
        if (activity.hotAdapter != null) {
            activity.hotAdapter.setItems(RendaBexActivity.hotGames);
            activity.hotAdapter.notifyDataSetChanged();
        }

        if (activity.categoryAdapter != null) {
            activity.categoryAdapter.setGroups(GameTypes.groups);
            activity.categoryAdapter.setChildren(RendaBexActivity.categoryGames);
            activity.categoryAdapter.notifyDataSetChanged();
        }
    }
}
