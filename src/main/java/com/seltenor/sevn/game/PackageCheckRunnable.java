/*
 * Posted by onResume; calls checkInstalledGame on the current activity from getInstance, not on
 * its own activity field.
 */
package com.seltenor.sevn.game;

final class PackageCheckRunnable implements Runnable {
	/**
	 * Activity
	 */
	final GameActivity activity;

	PackageCheckRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		GameActivity.getInstance().checkInstalledGame();
	}
}
