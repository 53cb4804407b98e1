/*
 * Runnable that marks the game identified by message as waiting through the static
 * setGameStatusById. It then refreshes whichever of the activity's hot and category adapters
 * exist, using the shared static game lists and GameTypes.groups.
 */
package com.rendabex.sdk.module.rendabex;

/**
 * 更新界面
 * */
final class RendaBexUpdateTask implements Runnable {
    private RendaBexActivity activity;
    private final String message;
    private final int index;
    private final int count;

    RendaBexUpdateTask(RendaBexActivity activity, String message, int index, int count) {
        this.activity = activity;
        this.message = message;
        this.index = index;
        this.count = count;
    }

    @Override
    public final void run() {
        RendaBexActivity.setGameStatusById(HotGameInfo.STATE_WAITING, message);
        // Either adapter may be null, so each one is updated only when present.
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
