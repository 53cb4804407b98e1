/*
 * Item click handler of the hot-game grid: it closes the dialogs and broadcasts a start-download
 * command built from the clicked HotGameInfo.
 */
package com.rendabex.sdk.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rendabex.sdk.module.rendabex.HotGameInfo;
import com.rendabex.sdk.util.Tool;

/** A game of the reminder's grid (row 47): asks the download service to fetch it. */
final class HotGameClickListener implements AdapterView.OnItemClickListener {
	private final ActivityController controller;

	HotGameClickListener(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HotGameInfo game = (HotGameInfo) parent.getItemAtPosition(position);
		controller.dismissAllDialogs();
		// The action is the SDK's action prefix plus CMD_START_DOWNLOAD_TASK; the receiver gets
		// the extras cmd, url, gname, filename and id.
		Intent intent = new Intent(Tool.getActionPrefix() + "CMD_START_DOWNLOAD_TASK");
		intent.putExtra("cmd", 9);
		intent.putExtra("url", game.getDownloadUrl());
		intent.putExtra("gname", game.getIconUrl());
		intent.putExtra("filename", Tool.getFileName(game.getDownloadUrl()));
		intent.putExtra("id", game.getGameId());
		controller.sendBroadcast(intent);
	}
}
