/*
 * Posted by TaskWallBindCallback.onFailed; it shows a short bind-failed toast in the activity's
 * context.
 */
package com.rendabex.sdk.module.taskwall;

import android.widget.Toast;

final class BindFailedToast implements Runnable {
    private TaskWallBindCallback callback;

    BindFailedToast(TaskWallBindCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        Toast.makeText(this.callback.activity.context, "绑定失败!", Toast.LENGTH_SHORT).show();
    }
}
