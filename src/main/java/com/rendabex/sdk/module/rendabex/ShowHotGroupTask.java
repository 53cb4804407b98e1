/*
 * Resets the game whose id is label to STATE_NONE through the activity, then rebinds and redraws
 * each of the hot and category adapters that exists.
 */
package com.rendabex.sdk.module.rendabex;

final class ShowHotGroupTask implements Runnable {
    private RendaBexActivity activity;

    private final String  label;
    private final int     groupIndex;
    private final int     count;

    ShowHotGroupTask(RendaBexActivity activity, String label, int groupIndex, int count) {
        this.activity = activity;
        this.label = label;
        this.groupIndex = groupIndex;
        this.count = count;
    }

    public final void run() {
        RendaBexActivity.setGameStatusById(HotGameInfo.STATE_NONE, label);
        // This runs after the status reset so both lists redraw with the new status, and a null
        // adapter is skipped.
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
