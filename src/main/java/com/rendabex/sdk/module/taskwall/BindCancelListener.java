/*
 * Cancel button of the bind confirmation dialog: it closes every dialog the activity shows and
 * sends nothing.
 */
package com.rendabex.sdk.module.taskwall;

import android.view.View;

final class BindCancelListener implements View.OnClickListener {
    private BindTaskRunnable task;

    BindCancelListener(BindTaskRunnable task) {
        this.task = task;
    }

    public final void onClick(View v) {
        this.task.listener.loader.activity.dismissAllDialogs();
    }
}
