/*
 * Starts loading games for one category group. It may first reorder the group, then broadcasts a
 * start-download command with the group and start index, and finally expands that group in the
 * category list.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Intent;

import com.rendabex.sdk.controller.game.MsgGetGameHotList;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

final class StartDownloadTask implements Runnable {
    private RendaBexActivity  activity;

    private final int       groupIndex;

    StartDownloadTask(RendaBexActivity activity, int groupIndex) {
        this.activity = activity;
        this.groupIndex = groupIndex;
    }

    public final void run() {
        // The challenged game is moved to the front of the chosen group unless challenges are off.
        if (!Utility.isChallengeDisabled()) {
            RendaBexActivity.moveToFirstInCategory(this.groupIndex);
        }

        Intent intent = new Intent();
        // The action is the app's action prefix followed by CMD_START_DOWNLOAD_TASK, and the
        // extras carry command code 16, the refresh run type, the start index and the group index.
        intent.setAction(new StringBuilder(String.valueOf(Tool.getActionPrefix())).append("CMD_START_DOWNLOAD_TASK").toString());
        intent.putExtra("cmd", 16);
        intent.putExtra("runType", MsgGetGameHotList.TYPE_REFRESH);
        intent.putExtra("startIndex", RendaBexActivity.getStartIndex());
        intent.putExtra("groupIndex", groupIndex);
        intent.putExtra("fileSize", "");
        activity.sendBroadcast(intent);

        // The group expands right after the broadcast without waiting for a reply, so it opens
        // showing whatever categoryGames already holds for it.
        activity.categoryAdapter.setChildren(RendaBexActivity.categoryGames);
        activity.expandableList.expandGroup(groupIndex);
        activity.categoryAdapter.notifyDataSetChanged();
    }
}
