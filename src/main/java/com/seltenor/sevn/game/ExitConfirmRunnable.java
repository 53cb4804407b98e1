/*
 * Thread body for ExitConfirmListener: reaches the activity through the listener and calls
 * onDestroy, which ends the process.
 */
package com.seltenor.sevn.game;

final class ExitConfirmRunnable implements Runnable{
	/**
	 * activity
	 */
	final ExitConfirmListener parent;

	ExitConfirmRunnable(ExitConfirmListener parent) {
		this.parent = parent;
	}
	@Override
	public final void run() {
		parent.activity.onDestroy();
	}
}
