/*
 * Thread body started by exitApp; calls onDestroy, which stops the game loop and kills the
 * process.
 */
package com.seltenor.sevn.game;

final class ExitRunnable implements Runnable {
	/**
	 * Activity
	 */
	final GameActivity activity;

	ExitRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.onDestroy();
	}
}
