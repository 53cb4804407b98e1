/*
 * Handles taps on a row's small-icon strip. Each GameIconInfo of that game becomes a
 * DownloadTaskInfo, and the list is shown as a challenge; when there are none, the game starts
 * instead.
 */
package com.rendabex.sdk.module.rendabex;

import android.view.View;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

final class PkListClickListener implements View.OnClickListener {
	private HotGameAdapter adapter;
	private final int position;

	PkListClickListener(HotGameAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Ignores the tap while challenges are off.
		if (Utility.isChallengeDisabled()) {
			return;
		}

		ArrayList list = new ArrayList();

		// Each entry takes gameId, iconUrl and gameName, in list order. For example, three icons
		// yield three entries, while none leaves the list empty and leads to startGame().
		for (int i = 0; i < ((HotGameInfo) adapter.items.get(position)).getItems()
				.size(); i++) {
			DownloadTaskInfo dti = new DownloadTaskInfo();
			dti.id = ((GameIconInfo) ((HotGameInfo) adapter.items.get(position))
					.getItems().get(i)).gameId;
			dti.picUrl = ((GameIconInfo) ((HotGameInfo) adapter.items.get(position))
					.getItems().get(i)).iconUrl;
			dti.name = ((GameIconInfo) ((HotGameInfo) adapter.items.get(position))
					.getItems().get(i)).gameName;
			list.add(dti);
		}

		// The context must be a RendaBexActivity or the cast throws ClassCastException.
		if (list.size() > 0) {
			((RendaBexActivity) adapter.context).showStyleTwoChallenge(list, "3");
		} else {
			((RendaBexActivity) adapter.context)
					.startGame();
		}
	}
}
