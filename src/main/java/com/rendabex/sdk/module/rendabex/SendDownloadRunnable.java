/*
 * When run, closes the activity's dialogs and broadcasts a start-download command built from the
 * URL, game name, file name and id that the activity last stored. Unlike startDownloadTask, it
 * sends no runType extra and does not check the network first.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Intent;

import com.rendabex.sdk.util.Tool;

final class SendDownloadRunnable implements Runnable 
{

	private DownloadClickListener clickListener;
	
	SendDownloadRunnable(DownloadClickListener dc)
	{
		this.clickListener = dc;
	}

	@Override
	public final void run()
	{
		clickListener.activity.dismissAllDialogs();
		Intent intent = new Intent();
		intent.setAction(Tool.getActionPrefix() + "CMD_START_DOWNLOAD_TASK");
		intent.putExtra("cmd", 9);
		intent.putExtra("url", clickListener.activity.downloadUrl);
		intent.putExtra("gname", clickListener.activity.gameName);
		intent.putExtra("filename", Tool.getFileName(clickListener.activity.downloadUrl));
		intent.putExtra("id", clickListener.activity.downloadId);
		clickListener.activity.sendBroadcast(intent);
	}
}
