/*
 * Reacts only to what 250 and ignores every other message.
 */
package com.rendabex.sdk.module.personal;

import android.os.Handler;
import android.os.Message;

/**
 * PersonalActivity's handler: what 250 (RefreshRunnable scanned the local games) shows the games.
 */
final class PersonalHandler extends Handler {
	private PersonalActivity activity;

	PersonalHandler(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 250) {
			// userId is read when the message is handled, so the games shown belong to the page's
			// current user.
			activity.refreshGames(activity.userId);
		}
	}
}
