/*
 * Starts a download by broadcast and then refreshes the hot list. The broadcast action is built
 * from Tool.getActionPrefix(), and the intent carries TYPE_APPEND as runType, the start index from
 * RendaBexActivity and an empty fileSize.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Intent;

import com.rendabex.sdk.controller.game.MsgGetGameHotList;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

final class StartDownloadRunnable implements Runnable {
    private RendaBexActivity activity;

    StartDownloadRunnable(RendaBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!Utility.isChallengeDisabled()) {
            // Done before the broadcast is built, so any reordering it does is already in place
            // when getStartIndex() is read.
            RendaBexActivity.moveToFirstInHot();
        }

        Intent intent1 = new Intent();
        intent1.setAction(Tool.getActionPrefix()
                + "CMD_START_DOWNLOAD_TASK");
        intent1.putExtra("cmd", 16);
        intent1.putExtra("runType", MsgGetGameHotList.TYPE_APPEND);
        intent1.putExtra(
                "startIndex",
                RendaBexActivity.getStartIndex());
        intent1.putExtra("fileSize", "");
        activity.sendBroadcast(intent1);// 发送广播

        // When hotAdapter is null, only the broadcast goes out.
        if (activity.hotAdapter != null) {
            activity.hotAdapter.setItems(RendaBexActivity.hotGames);
            activity.hotAdapter.notifyDataSetChanged();
        }
    }
}
