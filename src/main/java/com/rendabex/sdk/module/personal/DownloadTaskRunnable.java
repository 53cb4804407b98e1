/*
 * Starts a game download by broadcast when run. It closes the activity's dialogs, shows a 下载中
 * toast, then sends an intent whose action is Tool.getActionPrefix() plus CMD_START_DOWNLOAD_TASK.
 */
package com.rendabex.sdk.module.personal;

import android.content.Intent;

import com.rendabex.sdk.util.Tool;

final class DownloadTaskRunnable implements Runnable {

    private DownloadClickListener owner;
    private final String url;
    private final String gameName;
    private final String fileName;
    private final String gameId;

    DownloadTaskRunnable(DownloadClickListener owner, String url, String gameName, String fileName, String gameId) {
	super();
	this.owner = owner;
	this.url = url;
	this.gameName = gameName;
	this.fileName = fileName;
	this.gameId = gameId;
    }

    @Override
    public final void run() {
	owner.activity.dismissAllDialogs();
	Tool.showToast("下载中...");
	Intent intent = new Intent();
	intent.setAction(Tool.getActionPrefix() + "CMD_START_DOWNLOAD_TASK");
	// The receiver reads these extras by key, so cmd, url, gname, filename and id must keep these
	// exact names and types.
	intent.putExtra("cmd", 9);
	intent.putExtra("url", this.url);
	intent.putExtra("gname", this.gameName);
	intent.putExtra("filename", this.fileName);
	intent.putExtra("id", this.gameId);
	// The activity serves as the Context that sends the broadcast.
	owner.activity.sendBroadcast(intent);
    }
}
