/*
 * Holds the refused GameInfoMessage, taken at construction, and when run shows its msgInfo in a
 * toast; nothing else changes.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.controller.game.GameInfoMessage;
import com.rendabex.sdk.util.Tool;

/**
 * The server refused the game's details: its reason is shown.
 */
final class GameInfoFailRunnable implements Runnable {
	private final GameInfoMessage result;

	GameInfoFailRunnable(GameInfoMessage result) {
		this.result = result;
	}

	@Override
	public final void run() {
		Tool.showToast(result.msgInfo);
	}
}
