/*
 * Runs on a worker thread to download the update package, waits one second, then either opens the
 * saved file with a package-archive view intent and exits the app, or posts
 * UpdateFailedDialogRunnable to the UI thread.
 */
package com.seltenor.sevn.game;

import android.content.Intent;
import android.net.Uri;

/**
 * 下载更新apk
 */
final class DownloadApkRunnable implements Runnable {
	/**
	 * Activity
	 */
	final GameActivity activity;

	DownloadApkRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// 下载apk
			activity.downloadApk();
			// 休眠1000毫秒
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// downloadComplete is a static flag that downloadApk sets only after the file is
			// flushed and closed.
			if (activity.downloadComplete) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(GameActivity.appContext.getFileStreamPath("renzheshijie.apk")),
						"application/vnd.android.package-archive");
				GameActivity.appContext.startActivity(intent);

				activity.exitApp();
			} else
				GameActivity.getInstance().runOnUiThread(new UpdateFailedDialogRunnable(this));

		} catch (Exception e) {
			System.out.println(e.toString());
			GameActivity.getInstance().runOnUiThread(new UpdateFailedDialogRunnable(this));
		}
	}
}
