/*
 * Shows a short task-completed toast, reaching the activity's context through the listener, update
 * task, callback, listener and loader chain.
 */
package com.rendabex.sdk.module.taskwall;

import android.widget.Toast;

final class TaskCompletedToast implements Runnable {
    private CompletedTaskClickListener listener;

    TaskCompletedToast(CompletedTaskClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        Toast.makeText(this.listener.task.callback.listener.loader.activity.context, "任务已经完成!", Toast.LENGTH_SHORT).show();
    }
}
