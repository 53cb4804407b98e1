/*
 * Decides what a download row's click does from its button text. The download label starts a
 * download, when the network is up, by reading the row's TaskInfo and broadcasting a
 * start-download intent. The downloading label only shows a progress toast, and any other label
 * shows a task-done toast. Each step fetches the row again from downloadTaskView by the stored
 * index.
 */
package com.rendabex.sdk.module.taskwall;

import android.content.Intent;
import android.widget.Toast;

import com.network.http.HttpConnectionFactory;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;

final class DownloadTaskRunnable implements Runnable {
    private DownloadClickListener listener;
    private final int index;

    DownloadTaskRunnable(DownloadClickListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    public final void run() {
        // Labels are matched as exact strings, so any text other than the two checked here falls
        // to the final branch.
        if (((TaskViewItem) this.listener.loader.activity.downloadTaskView.getItems().get(this.index)).getActionButton().getText().equals("下载")) {
            if (HttpConnectionFactory.isNetworkAvailable()) {
                String mId = ((TaskViewItem) this.listener.loader.activity.downloadTaskView.getItems().get(this.index)).getTask().id;
                String mGid = ((TaskViewItem) this.listener.loader.activity.downloadTaskView.getItems().get(this.index)).getTask().gid;
                String url = ((TaskViewItem) this.listener.loader.activity.downloadTaskView.getItems().get(this.index)).getTask().url;
                String gamename = ((TaskViewItem) this.listener.loader.activity.downloadTaskView.getItems().get(this.index)).getTask().gameName;
                String before = ((TaskViewItem) this.listener.loader.activity.downloadTaskView.getItems().get(this.index)).getTask().before;
                String after = ((TaskViewItem) this.listener.loader.activity.downloadTaskView.getItems().get(this.index)).getTask().after;
                // currentReward is overwritten by every download that starts, so the activity
                // keeps only the latest one's reward.
                this.listener.loader.activity.currentReward = ((TaskViewItem) this.listener.loader.activity.downloadTaskView.getItems().get(this.index)).getTask().reward;
                Intent intent = new Intent();
                // The action is built from Tool's prefix plus a fixed suffix; the filename extra
                // is derived from the url by Tool.getFileName.
                intent.setAction(Tool.getActionPrefix() + "CMD_START_DOWNLOAD_TASK");
                intent.putExtra("cmd", 9);
                intent.putExtra("url", url);
                intent.putExtra("gname", gamename);
                CSLog.debug(TaskWallActivity.class, "url == " + url);
                intent.putExtra("filename", Tool.getFileName(url));
                CSLog.debug(TaskWallActivity.class, "mId == " + mId);
                intent.putExtra("id", mId);
                CSLog.debug(TaskWallActivity.class, "mGid == " + mGid);
                intent.putExtra("gid", mGid);
                CSLog.debug(TaskWallActivity.class, "before == " + before);
                intent.putExtra("before", before);
                CSLog.debug(TaskWallActivity.class, "after == " + after);
                intent.putExtra("after", after);
                this.listener.loader.activity.sendBroadcast(intent);
                return;
            }
            // With no network nothing is broadcast and currentReward keeps its old value, since
            // the assignment sits inside the network branch.
            Tool.showToast("无法连接网络，请检查网络配置");
            return;
        } else if (((TaskViewItem) this.listener.loader.activity.downloadTaskView.getItems().get(this.index)).getActionButton().getText().equals("下载中")) {
            Toast.makeText(this.listener.loader.activity.context, "游戏正在下载中...", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Toast.makeText(this.listener.loader.activity.context, "这个游戏的下载任务已完成!", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
