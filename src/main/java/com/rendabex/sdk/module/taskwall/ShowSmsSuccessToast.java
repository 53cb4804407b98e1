/*
 * Runnable that shows a short toast saying the SMS was sent, using the activity's context.
 */
package com.rendabex.sdk.module.taskwall;

import android.widget.Toast;

final class ShowSmsSuccessToast implements Runnable {
    private TaskWallActivity activity;

    ShowSmsSuccessToast(TaskWallActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Toast.makeText(this.activity.context, "发送短信成功", Toast.LENGTH_SHORT).show();
    }
}
