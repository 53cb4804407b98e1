/*
 * Reads activity.userId at run time, not at construction, and passes it to refreshGames.
 */
package com.rendabex.sdk.module.personal;

/**
 * Shows the game list built for the page's user.
 */
final class RefreshGamesRunnable implements Runnable {
	private PersonalActivity activity;

	RefreshGamesRunnable(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.refreshGames(activity.userId);
	}
}
