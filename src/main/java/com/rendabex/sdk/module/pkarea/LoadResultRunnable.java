/*
 * Applies a loaded ErrorResult. In other-game mode it writes the result into the newest GameEntry,
 * which is the last item of gameDataList. It stores the title and subtitle targets that the
 * class-info listeners open, redraws only if resumeLoad is set, and then requests the next game
 * info. Outside that mode it fills the status view directly. In other-game mode a null or empty
 * gameDataList makes it do nothing.
 */
package com.rendabex.sdk.module.pkarea;

import com.rendabex.sdk.controller.message.ErrorResult;
import com.rendabex.sdk.util.CSLog;

/**
 * 加载结果处理器
 */
final class LoadResultRunnable implements Runnable {
	private PkAreaActivity activity;
	private final ErrorResult result;

	LoadResultRunnable(PkAreaActivity activity, ErrorResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		if (activity.isOtherGame) {
			if (activity.gameDataList == null || activity.gameDataList.isEmpty()) {
				return;
			}
			// The last entry is the most recently added one, such as the empty GameEntry that the
			// hot-game click appends before calling showGameInfo.
			GameEntry gameEntry = activity.gameDataList
					.get(activity.gameDataList.size() - 1);
			gameEntry.friendText = result.getIconUrl();
			gameEntry.statusText = result.getSubtitle();
			activity.pendingTitle = result.getTitleTarget();
			activity.pendingSubtitle = result.getSubtitleTarget();

			String gameId = gameEntry.gameId;
			String gunIqCode = gameEntry.gunIqCode;
			CSLog.debug(PkAreaActivity.class, "GAME_ID:" + gameId);
			CSLog.debug(PkAreaActivity.class, "GAME_GUN_IQ_CODE:" + gunIqCode);
			// Only the redraw depends on resumeLoad; the game-info request below runs either way.
			if (activity.resumeLoad) {
				activity.refreshStatusView();
				activity.restoreLayout();
			}
			// A pending package name is loaded once and then cleared, so later results load
			// the game by its ids instead.
			if (activity.gamePkgName != null && !activity.gamePkgName.equals("")) {
				PkAreaActivity.requestGameInfoByPackage(activity, activity.gamePkgName);
				activity.gamePkgName = "";
			} else {
				PkAreaActivity.requestGameInfo(activity, gameId, gunIqCode);
			}
		} else {
			activity.statusView.setStatusText(result.getSubtitle());
			activity.statusView.setFriendText(result.getIconUrl());
			activity.pendingTitle = result.getTitleTarget();
			activity.pendingSubtitle = result.getSubtitleTarget();
			activity.refreshStatusView();
		}
	}
}
