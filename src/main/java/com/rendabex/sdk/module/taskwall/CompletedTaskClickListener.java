/*
 * Listener put on a finished avatar task's button; each click posts a TaskCompletedToast rather
 * than running the task again.
 */
package com.rendabex.sdk.module.taskwall;

import android.view.View;

final class CompletedTaskClickListener implements View.OnClickListener {
    AvatarUpdateTask task;

    CompletedTaskClickListener(AvatarUpdateTask task) {
        this.task = task;
    }

    public final void onClick(View v) {
        this.task.callback.listener.loader.activity.handler.post(new TaskCompletedToast(this));
    }
}
