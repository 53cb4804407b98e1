/*
 * Runs after the category groups arrive. It removes the loading footer, gives each group an empty
 * game list, binds the adapter, and starts the download for the first group's games.
 */
package com.rendabex.sdk.module.rendabex;

import java.util.ArrayList;

final class ShowGameGroupsTask implements Runnable {
    private RendaBexActivity  activity;

    ShowGameGroupsTask(RendaBexActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.expandableList.removeFooterView(activity.categoryFooter);

        if (GameTypes.groups.size() > 0) {
            // Appends one empty list per group so categoryGames lines up by index with
            // GameTypes.groups for GroupClickListener. The loop does not clear the list first, so
            // categoryGames grows by groups.size() on every run.
            for (int i = 0; i < GameTypes.groups.size(); i++) {
                ArrayList newGames = new ArrayList();
                RendaBexActivity.categoryGames.add(newGames);
            }

            activity.categoryAdapter.setGroups(GameTypes.groups);
            activity.categoryAdapter.setChildren(RendaBexActivity.categoryGames);
            activity.categoryAdapter.notifyDataSetChanged();

            String intStr = ((CategoryInfo) GameTypes.groups.get(0)).count;
            // A null count counts as 0 and skips the download. For example, "12" parses to 12 and
            // fetches group 0, and a count that is not a number makes parseInt throw
            // NumberFormatException.
            int count = (intStr != null) ? Integer.parseInt(intStr) : 0;
            if (count > 0) {
                activity.startDownloadById(intStr, ((CategoryInfo) GameTypes.groups.get(0)).categoryId, 0);
            }
        }
    }

}
