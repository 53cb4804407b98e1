/*
 * Runs the action for a row's button after ItemClickListener posts it, choosing the step by the
 * game's getState(). The step is a download task, an SMS count, a challenge SMS, opening
 * PkAreaActivity or a user-page update through RendaBexActivity.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Intent;
import android.os.Bundle;

import com.rendabex.sdk.controller.game.MsgGetGameHotList;
import com.rendabex.sdk.module.pkarea.PkAreaActivity;

final class ItemActionRunnable implements Runnable {
	private final int position;
	private ItemClickListener parent;

	ItemActionRunnable(ItemClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void run() {
		// Values are read when the runnable runs, not at click time, so they reflect the list as
		// it is then; a position past the list's end throws IndexOutOfBoundsException.
		String gameId = ((HotGameInfo) parent.adapter.items.get(position)).getGameId();
		String GunIqCode = ((HotGameInfo) parent.adapter.items.get(position))
				.getGameName();
		int state = ((HotGameInfo) parent.adapter.items.get(position)).getState();
		String name = ((HotGameInfo) parent.adapter.items.get(position)).getVersion();
		String downloadCountStr = ((HotGameInfo) parent.adapter.items.get(position))
				.getIconUrl();

		// Every branch except STATE_LOADING casts the context to RendaBexActivity.
		if (state == HotGameInfo.STATE_NONE) {
			((RendaBexActivity) parent.adapter.context).startDownloadTask(GunIqCode,
					name, MsgGetGameHotList.TYPE_APPEND, downloadCountStr);
		} else if (state == HotGameInfo.STATE_ERROR) {
			((RendaBexActivity) parent.adapter.context).countSmsSent();
		} else if (state == HotGameInfo.STATE_WAITING) {
			// A static call, so this branch needs no RendaBexActivity context.
			RendaBexActivity.sendChallengeSms(name);
		} else if (state == HotGameInfo.STATE_LOADING) {
			// Same extras GameClickListener sends for games that are not cancelled, so
			// PkAreaActivity sees both entry points alike.
			Intent intent = new Intent(parent.adapter.context,
					PkAreaActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("other_game", true);
			bundle.putString("gameId", gameId);
			bundle.putString("GunIqCode", GunIqCode);
			intent.putExtras(bundle);
			parent.adapter.context.startActivity(intent);
		} else if (state == HotGameInfo.STATE_CANCELLED) {
			((RendaBexActivity) parent.adapter.context).updateUserPages();
		}
	}
}
