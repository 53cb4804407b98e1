/*
 * Runs after the bind SMS is sent: it sends task request 82 for the recorded bind mission id and
 * relabels that row's button as binding.
 */
package com.rendabex.sdk.module.taskwall;

final class BindingStateTask implements Runnable {
    private TaskWallBindCallback callback;

    BindingStateTask(TaskWallBindCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        this.callback.activity.sendTaskRequest(82, this.callback.activity.bindMissionId, "", "", "");
        ((TaskViewItem) this.callback.activity.activityTaskView.getItems().get(this.callback.activity.bindIndex)).getActionButton().setText("绑定中");
    }
}
