/*
 * Runnable that carries one download's details from ServiceReceiver to its listener. When
 * TaskWallActivity is not active, it first records state 4 for the file through
 * ServiceReceiver.updateTaskState. Then, if a listener exists, it calls onDownloading with the
 * stored url, code, file name, notification id, group index, name and gid.
 */
package com.rendabex.sdk.module.service;

import com.rendabex.sdk.module.taskwall.TaskWallActivity;

final class ReceiverCompleteTaskRunnable
        implements Runnable {
    private final String fileName;
    private final String url;
    private final String uniqCode;
    private final int notifyId;
    private final int groupIndex;
    private ServiceReceiver receiver;
    private final String gname;
    private final String gid;

    ReceiverCompleteTaskRunnable(ServiceReceiver serviceReceiver, String fileName, String url, String uniqCode, int notifyId, int groupIndex, String gname, String gid) {
        this.receiver = serviceReceiver;
        this.fileName = fileName;
        this.url = url;
        this.uniqCode = uniqCode;
        this.notifyId = notifyId;
        this.groupIndex = groupIndex;
        this.gname = gname;
        this.gid = gid;
    }

    @Override
    public final void run() {
        if (!TaskWallActivity.isActive) {
            ServiceReceiver.updateTaskState(this.fileName, 4);
        }
        // The listener is read at run time, so a null listener skips only the callback and not the
        // state update above.
        if (this.receiver.listener != null) {
            this.receiver.listener.onDownloading(this.url, this.uniqCode, this.fileName, this.notifyId, this.groupIndex, this.gname, this.gid);
        }
    }
}
