/*
 * Runnable that reloads the TaskWallView held by its click listener.
 */
package com.rendabex.sdk.module.taskwall;

final class TaskWallViewRefreshTask implements Runnable {
    private TaskWallViewClickListener listener;

    TaskWallViewRefreshTask(TaskWallViewClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.view.reload();
    }
}
