/*
 * Posts a TaskWallViewRefreshTask on a new Handler bound to the calling thread's looper, so the
 * reload runs after the click handling returns.
 */
package com.rendabex.sdk.module.taskwall;

import android.os.Handler;
import android.view.View;

final class TaskWallViewClickListener implements View.OnClickListener {
    TaskWallView view;

    TaskWallViewClickListener(TaskWallView view) {
        this.view = view;
    }

    public final void onClick(View view) {
        new Handler().post(new TaskWallViewRefreshTask(this));
    }
}
