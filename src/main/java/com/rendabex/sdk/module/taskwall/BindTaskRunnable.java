/*
 * Records the bind in progress on the activity before showing the confirmation dialog: the action
 * name, the mission id, the row index and the row itself. BindingStateTask and
 * TaskWallBindCallback read these activity fields later, so they are set here first.
 */
package com.rendabex.sdk.module.taskwall;

final class BindTaskRunnable implements Runnable {
    BindClickListener listener;
    private final String missionId;
    private final int index;

    BindTaskRunnable(BindClickListener listener, String missionId, int index) {
        this.listener = listener;
        this.missionId = missionId;
        this.index = index;
    }

    public final void run() {
        this.listener.loader.activity.currentAction = "绑定";
        this.listener.loader.activity.bindMissionId = this.missionId;
        this.listener.loader.activity.bindIndex = this.index;
        this.listener.loader.activity.bindStatus = (TaskViewItem) this.listener.loader.activity.activityTaskView.getItems().get(this.index);
        this.listener.loader.activity.showBindConfirm(new BindConfirmListener(this), new BindCancelListener(this));
    }
}
