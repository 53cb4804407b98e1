/*
 * Broadcast receiver that each DownloadTask creates and registers so that a pause broadcast can
 * stop that one download. It clears the task's shared running flag, which the task's read loop
 * checks after every chunk.
 */
package com.rendabex.sdk.module.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;

final class DownloadPauseReceiver
        extends BroadcastReceiver {
    private DownloadTask task;

    DownloadPauseReceiver(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The broadcast is acted on only when the action carries the tool's prefix and the cmd
        // extra is exactly 21.
        if ((Tool.getActionPrefix() + "ACTION_DOWNLOAD_PAUSE").equals(intent.getAction()) && intent.getIntExtra("cmd", -1) == 21) {
            CSLog.debug(DownloadTask.class, "ACTION_DOWNLOAD_PAUSE");
            String string = intent.getStringExtra("id");
            intent.getIntExtra("type", -1);
            intent.getStringExtra("filename");
            intent.getStringExtra("url");
            // Only the task whose uniqCode matches the id extra is stopped. A missing id gives
            // null, which never equals a task's code.
            if (this.task.uniqCode.equals(string)) {
                this.task.running = false;
            }
        }
    }
}
