/*
 * Runs on a new thread after the exit prompt's OK and decides how to leave.
 */
package com.seltenor.sevn.game;

import app.game.scene.GameView;

/**
 * 检查退出前是否需要提示
 */
final class UpdateCheckRunnable implements Runnable {
	/**
	 * activity
	 */
	final UpdateConfirmListener parent;

	UpdateCheckRunnable(UpdateConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		{
			// When the game state is 8 or higher and GameView.tutorialActive is set, the dialog
			// from showMessageDialog asks again on the UI thread; otherwise the activity is
			// destroyed right away.
			if (parent.activity.gameThread.game.getState() >= 8 && GameView.tutorialActive) {
				Runnable runnable = new ShowDialogRunnable(this);
				GameActivity.getInstance().runOnUiThread(runnable);
			} 
			else {
				parent.activity.onDestroy();
			}
		}
	}

}
