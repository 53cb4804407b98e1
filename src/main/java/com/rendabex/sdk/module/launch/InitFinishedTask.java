/*
 * Runnable that only calls onInitFinished, so finishInit can hand it to runOnUiThread.
 */
package com.rendabex.sdk.module.launch;

/**
 * Tells the listener of initSdk, on the main thread, that the start has ended.
 */
final class InitFinishedTask implements Runnable {
	private final OnInitFinishedListener listener;

	InitFinishedTask(OnInitFinishedListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onInitFinished();
	}
}
