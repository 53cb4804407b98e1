/*
 * Runnable that shows a toast saying the task queue is full and the download cannot start.
 */
package com.rendabex.sdk.module.rendabex;

import com.rendabex.sdk.util.Tool;

/**
 * 队列满通知
 * */
final class QueueFullNotifier implements Runnable {
    @Override
    public final void run() {
        Tool.showToast("任务队列已满...,无法下载!");
    }
}
