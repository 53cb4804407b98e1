/*
 * UI-thread task that rebinds each existing adapter to the activity's shared hot games, category
 * groups and per-group game lists, then tells it to redraw.
 */
package com.rendabex.sdk.module.rendabex;

final class RefreshAdaptersTask implements Runnable {
    private RendaBexActivity activity;

    RefreshAdaptersTask(RendaBexActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // Either adapter may be null, and a null adapter is skipped without error.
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
