/*
 * Empties the activity's four task list views, download, activity, post and advertisement, in that
 * order, leaving them ready to be filled anew.
 */
package com.rendabex.sdk.module.taskwall;

final class ResetTaskListsTask implements Runnable {
    private TaskWallActivity activity;

    ResetTaskListsTask(TaskWallActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.downloadTaskView.clear();
        this.activity.activityTaskView.clear();
        this.activity.postTaskView.clear();
        this.activity.adTaskView.clear();
    }
}
