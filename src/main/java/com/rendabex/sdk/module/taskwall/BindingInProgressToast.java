/*
 * Shows a short toast telling the user that binding is under way and to wait;
 * BindingInProgressListener posts it.
 */
package com.rendabex.sdk.module.taskwall;

import android.widget.Toast;

final class BindingInProgressToast implements Runnable {
    private BindingInProgressListener listener;

    BindingInProgressToast(BindingInProgressListener listener) {
        this.listener = listener;
    }

    public final void run() {
        Toast.makeText(this.listener.loader.activity.context, "正在绑定中,请稍后...", Toast.LENGTH_SHORT).show();
    }
}
