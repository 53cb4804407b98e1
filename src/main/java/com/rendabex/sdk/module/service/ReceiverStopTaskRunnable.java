/*
 * Runnable that reports one download through ServiceReceiver. When TaskWallActivity is not active,
 * it records state 0 for the file via updateTaskState. It then calls onDownloadFailed on the
 * listener with the url, code, file name, notification id and group index, or skips the call when
 * no listener is set.
 */
package com.rendabex.sdk.module.service;

import com.rendabex.sdk.module.taskwall.TaskWallActivity;

final class ReceiverStopTaskRunnable
        implements Runnable {
    private final String fileName;
    private final String url;
    private final String uniqCode;
    private final int notifyId;
    private final int groupIndex;
    private ServiceReceiver receiver;

    ReceiverStopTaskRunnable(ServiceReceiver serviceReceiver, String fileName, String url, String uniqCode, int notifyId, int groupIndex) {
        this.receiver = serviceReceiver;
        this.fileName = fileName;
        this.url = url;
        this.uniqCode = uniqCode;
        this.notifyId = notifyId;
        this.groupIndex = groupIndex;
    }

    @Override
    public final void run() {
        if (!TaskWallActivity.isActive) {
            ServiceReceiver.updateTaskState(this.fileName, 0);
        }
        if (this.receiver.listener != null) {
            this.receiver.listener.onDownloadFailed(this.url, this.uniqCode, this.fileName, this.notifyId, this.groupIndex);
        }
    }
}
