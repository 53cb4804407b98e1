/*
 * Runnable that calls the activity's refreshTasks when it runs.
 */
package com.rendabex.sdk.module.taskwall;

final class TaskWallRefreshTask implements Runnable {
    private TaskWallActivity activity;

    TaskWallRefreshTask(TaskWallActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.refreshTasks();
    }
}
