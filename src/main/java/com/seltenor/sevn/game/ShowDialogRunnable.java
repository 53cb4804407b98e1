/*
 * Posted to the UI thread by UpdateCheckRunnable so the second exit confirmation can be built and
 * shown there.
 */
package com.seltenor.sevn.game;

final class ShowDialogRunnable implements Runnable {
	/**
	 * Activity
	 */
	final UpdateCheckRunnable parent;

	ShowDialogRunnable(UpdateCheckRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.parent.activity.showMessageDialog();
	}
}
