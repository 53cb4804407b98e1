/*
 * Receives the bind SMS outcome. On sent, it stamps lastBindTime with the current time and posts
 * BindingStateTask. On failure, it resets lastBindTime to 0, closes the dialogs and posts a
 * failure toast. Status updates ignore their three arguments and only update the recorded
 * bindStatus row.
 */
package com.rendabex.sdk.module.taskwall;

import com.rendabex.sdk.module.service.SmsCallback;
import com.rendabex.sdk.util.CSLog;

final class TaskWallBindCallback implements SmsCallback {
    final TaskWallActivity activity;

    TaskWallBindCallback(TaskWallActivity activity) {
        this.activity = activity;
    }

    public final void onStatus(int first, int second, int third) {
        this.activity.bindStatus.update();
    }

    public final void onSent() {
        CSLog.debug(TaskWallActivity.class, "发送绑定成功!");
        TaskWallActivity.lastBindTime = System.currentTimeMillis();
        this.activity.handler.post(new BindingStateTask(this));
    }

    public final void onFailed() {
        TaskWallActivity.lastBindTime = 0;
        this.activity.dismissAllDialogs();
        this.activity.handler.post(new BindFailedToast(this));
    }
}
