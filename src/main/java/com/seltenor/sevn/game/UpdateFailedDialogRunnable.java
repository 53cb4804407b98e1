/*
 * Shown on the UI thread after a failed download. The message depends on downloadError: 0 reports
 * a network failure and asks to download again, anything else asks to check the SD card.
 */
package com.seltenor.sevn.game;

import android.app.AlertDialog;

final class UpdateFailedDialogRunnable implements Runnable {

	/**
	 * parent
	 */
	final DownloadApkRunnable parent;

	UpdateFailedDialogRunnable(DownloadApkRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		// Retry goes to RetryDownloadListener, which acts on downloadError; cancel goes to
		// CancelDownloadListener, which quits the app.
		new AlertDialog.Builder(GameActivity.getInstance()).setTitle("更新失败").setMessage(
				GameActivity.downloadError == 0 ? "联网失败，下载停止，请重新下载！" : "请检查SD卡！").setPositiveButton("确定",
				new RetryDownloadListener(this)).setNegativeButton("取消", new CancelDownloadListener(this)).create()
				.show();
	}
}
