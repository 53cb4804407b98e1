/*
 * Marks the game matched by text as STATE_ERROR, then reloads whichever of the hot and category
 * adapters exist from the shared static lists and refreshes them.
 */
package com.rendabex.sdk.module.rendabex;

final class RefreshListsRunnable implements Runnable {
    private final String text;
    private final int extraCode;
    private final int typeCode;
    private RendaBexActivity activity;

    RefreshListsRunnable(RendaBexActivity activity, String text, int typeCode,
            int extraCode) {
        this.activity = activity;
        this.text = text;
        this.typeCode = typeCode;
        this.extraCode = extraCode;
    }

    @Override
    public final void run() {
        // The status changes before the adapters refresh, so the rebind already shows the new
        // state's label.
        RendaBexActivity.setGameStatusById(HotGameInfo.STATE_ERROR, text);

        if (activity.hotAdapter != null) {
            activity.hotAdapter.setItems(RendaBexActivity.hotGames);
            activity.hotAdapter.notifyDataSetChanged();
        }

        if (activity.categoryAdapter != null) {
            // Groups and children are set together so that the group count and the per-group child
            // lists stay in step. setGroups takes a copy, while setChildren keeps the list itself.
            activity.categoryAdapter.setGroups(GameTypes.groups);
            activity.categoryAdapter.setChildren(RendaBexActivity.categoryGames);
            activity.categoryAdapter.notifyDataSetChanged();
        }
    }
}
