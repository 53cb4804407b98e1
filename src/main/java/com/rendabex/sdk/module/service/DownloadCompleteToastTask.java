/*
 * Runnable posted to the service's main handler once a download finishes, showing a short toast
 * through the owning task's service context.
 */
package com.rendabex.sdk.module.service;

import android.widget.Toast;

final class DownloadCompleteToastTask
        implements Runnable {
    private DownloadTask task;

    DownloadCompleteToastTask(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.service.context, "\u5df2\u4e0b\u8f7d\u5b8c\u6210,\u70b9\u51fb\u901a\u77e5\u680f\u5b89\u88c5", 0).show();
    }
}
