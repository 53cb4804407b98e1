package com.rendabex.sdk.module.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.rendabex.sdk.util.Utility;

/**
 * Hands the download service's broadcasts to a page, on the main thread.
 */
public class ServiceReceiver extends BroadcastReceiver {

	/** The cmd of an ACTION_DOWNLOAD_ERROR that tells the queue is full. */
	static final int CMD_QUEUE_FULL = 50;

	DownloadCallback listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public ServiceReceiver(DownloadCallback listener) {
		this.listener = listener;
	}

	/** Keeps a download's state (0 none, 1 downloaded, 4 downloading) under its file name. */
	public static void updateTaskState(String fileName, int state) {
		Utility.setDownloadState(fileName, state);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String fileName = intent.getStringExtra("fileName");
		String uniqCode = intent.getStringExtra("guniqCode");
		String gid = intent.getStringExtra("gid");
		int notifyId = intent.getIntExtra("notifiid", 0);
		int groupIndex = intent.getIntExtra("groupIndex", 0);
		if ("ACTION_DOWNLOAD_ING".equals(action)) {
			handler.post(new ReceiverCompleteTaskRunnable(this, fileName, intent.getStringExtra("url"), uniqCode,
					notifyId, groupIndex, intent.getStringExtra("gname"), gid));
		} else if ("ACTION_DOWNLOAD_FINISH".equals(action)) {
			handler.post(new ReceiverStartTaskRunnable(this, fileName, intent.getStringExtra("url"), uniqCode,
					notifyId, groupIndex, intent.getStringExtra("gname"), gid));
		} else if ("ACTION_DOWNLOAD_ERROR".equals(action)) {
			if (intent.getIntExtra("cmd", 0) == CMD_QUEUE_FULL) {
				handler.post(new ReceiverRefreshRunnable(this));
			} else {
				handler.post(new ReceiverStopTaskRunnable(this, fileName, intent.getStringExtra("url"), uniqCode,
						notifyId, groupIndex));
			}
		} else if ("ACTION_SEARCH_COMPLETE".equals(action)) {
			handler.post(new ReceiverCallbackRunnable(this, intent.getIntExtra("runType", 0), groupIndex));
		}
	}
}
