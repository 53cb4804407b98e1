/*
 * OK button of the non-cancelable warning from checkInstalledGame; being its only button, it
 * always starts ExitWarningRunnable on a new thread.
 */
package com.seltenor.sevn.game;

import android.content.DialogInterface;

/**
 * 确认退出按钮事件监听
 */
final class ExitWarningListener implements DialogInterface.OnClickListener {
	/**
	 * Activity
	 */
	final GameActivity activity;

	ExitWarningListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface v, int id) {
		// 启动子线程退出
		Thread updateCheckThread=new Thread(new ExitWarningRunnable(this));
		updateCheckThread.start();
	}
}
