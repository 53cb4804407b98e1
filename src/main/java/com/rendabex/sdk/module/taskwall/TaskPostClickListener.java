/*
 * Listener for the first post row; a click posts a PostTaskRunnable with the mission id and reward
 * to the activity's handler.
 */
package com.rendabex.sdk.module.taskwall;

import android.view.View;

final class TaskPostClickListener implements View.OnClickListener {
    final TaskListLoader loader;
    private final String missionId;
    private final String reward;

    TaskPostClickListener(TaskListLoader loader, String missionId, String reward) {
        this.loader = loader;
        this.missionId = missionId;
        this.reward = reward;
    }

    public final void onClick(View v) {
        this.loader.activity.handler.post(new PostTaskRunnable(this, this.missionId, this.reward));
    }
}
