/*
 * Shows a toast saying the task queue is full and the download cannot start.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.util.Tool;

final class QueueFullToastRunnable implements Runnable {

    QueueFullToastRunnable() {
	super();
    }

    @Override
    public final void run() {
	Tool.showToast("任务队列已满...,无法下载!");
    }
}
