/*
 * Thread body for ExitWarningListener; calls the activity's onDestroy through the listener, ending
 * the process.
 */
package com.seltenor.sevn.game;

final class ExitWarningRunnable implements Runnable{
	/**
	 * activity
	 */
	final ExitWarningListener parent;

	ExitWarningRunnable(ExitWarningListener parent) {
		this.parent = parent;
	}
	@Override
	public final void run() {
		parent.activity.onDestroy();
	}
}
