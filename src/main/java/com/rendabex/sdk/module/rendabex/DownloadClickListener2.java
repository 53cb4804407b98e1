/*
 * Handles clicks on the thumbnail strip of a hot-game row. The row is found again at click time by
 * its group and child positions in the adapter's current children list. The tasks built from its
 * items go to the activity's challenge screen with "3" as the second argument.
 */
package com.rendabex.sdk.module.rendabex;

import android.view.View;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

/**
 * Makes one download task for each GameIconInfo of the row. Does nothing while Utility.isChallengeDisabled() is
 * true.
 */
final class DownloadClickListener2 implements View.OnClickListener {
    private HotGameAdapter2 adapter;

    private final int groupIndex;
    private final int childIndex;

    DownloadClickListener2(HotGameAdapter2 adapter, int groupIndex,
            int childIndex) {
        this.adapter = adapter;

        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public final void onClick(View v) {
        if (!Utility.isChallengeDisabled()) {
            // Built in item order, so task i describes item i of the row. The row and its items
            // are looked up again on every iteration, so they must not change during the click.
            ArrayList tasks = new ArrayList();

            for (int i = 0; i < ((HotGameInfo) ((ArrayList) adapter.children
                    .get(groupIndex)).get(childIndex)).getItems().size(); i++) {
                DownloadTaskInfo task = new DownloadTaskInfo();

                // Only the id, the picture URL and the name are copied from each item; the rest of
                // each new DownloadTaskInfo stays as constructed.
                task.id = ((GameIconInfo) ((HotGameInfo) ((ArrayList) adapter.children
                        .get(groupIndex)).get(childIndex)).getItems().get(i)).gameId;
                task.picUrl = ((GameIconInfo) ((HotGameInfo) ((ArrayList) adapter.children
                        .get(groupIndex)).get(childIndex)).getItems().get(i)).iconUrl;
                task.name = ((GameIconInfo) ((HotGameInfo) ((ArrayList) adapter.children
                        .get(groupIndex)).get(childIndex)).getItems().get(i)).gameName;

                tasks.add(task);
            }

            // An empty item list leads to startGame instead of a challenge. The context must be a
            // RendaBexActivity, or the cast throws.
            if (tasks.size() > 0) {
                ((RendaBexActivity) adapter.context).showStyleTwoChallenge(tasks,
                        "3");
            } else {
                ((RendaBexActivity) adapter.context).startGame();
            }
        }
    }
}
