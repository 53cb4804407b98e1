/*
 * Runnable posted to the main handler when storage is insufficient, showing a short fixed toast
 * through the owning task's service context.
 */
package com.rendabex.sdk.module.service;

import android.widget.Toast;

final class LowMemoryToastTask
        implements Runnable {
    private DownloadTask task;

    LowMemoryToastTask(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.service.context, "\u5185\u5b58\u4e0d\u8db3", 0).show();
    }
}
