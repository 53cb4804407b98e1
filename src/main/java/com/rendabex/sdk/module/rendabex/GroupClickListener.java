/*
 * Decides what a tap on a category group does: it loads that group's games when it has none yet,
 * or expands the group on the UI thread when it already has games and is collapsed.
 */
package com.rendabex.sdk.module.rendabex;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    RendaBexActivity activity;

    GroupClickListener(RendaBexActivity activity) {
        this.activity = activity;
    }

    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        boolean group = false;

        // Returning true consumes the tap, so the list does not toggle the group itself. A group
        // with no games and a count of "0", or a group already expanded, returns false and gets
        // the list's default toggle.
        if (((ArrayList) RendaBexActivity.categoryGames.get(groupPosition)).size() == 0 && !((CategoryInfo) GameTypes.groups.get(groupPosition)).count.equals("0")) {
            activity.showProgress("正在加载...");
            activity.startDownloadById(((CategoryInfo) GameTypes.groups.get(groupPosition)).count, ((CategoryInfo) GameTypes.groups.get(groupPosition)).categoryId, groupPosition);
            group = true;
        } else if (((ArrayList) RendaBexActivity.categoryGames.get(groupPosition)).size() != 0 && !activity.expandableList.isGroupExpanded(groupPosition)) {
            activity.runOnUiThread(new DeferredExpandTask(this, groupPosition));
            group = true;
        }

        return group;
    }
}
