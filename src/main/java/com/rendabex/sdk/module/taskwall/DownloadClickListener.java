/*
 * Click listener for a download row; it keeps the row's index in downloadTaskView and posts a
 * DownloadTaskRunnable that looks that row up.
 */
package com.rendabex.sdk.module.taskwall;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    TaskListLoader loader;
    private final int index;

    DownloadClickListener(TaskListLoader loader, int index) {
        this.loader = loader;
        this.index = index;
    }

    public final void onClick(View v) {
        this.loader.activity.handler.post(new DownloadTaskRunnable(this, this.index));
    }
}
