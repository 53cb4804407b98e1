/*
 * Click listener for a bind row: it keeps the mission id and row index and hands the work to a
 * BindTaskRunnable posted on the activity's handler.
 */
package com.rendabex.sdk.module.taskwall;

import android.view.View;

final class BindClickListener implements View.OnClickListener {
    final TaskListLoader loader;
    private final String missionId;
    private final int index;

    BindClickListener(TaskListLoader loader, String missionId, int index) {
        this.loader = loader;
        this.missionId = missionId;
        this.index = index;
    }

    public final void onClick(View v) {
        this.loader.activity.handler.post(new BindTaskRunnable(this, this.missionId, this.index));
    }
}
