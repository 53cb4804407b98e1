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
		// On the other-game page the result fills in the last entry of gameDataList, the one
		// pushed when the item was clicked.
		if (activity.isOtherGame) {
			if (activity.gameDataList == null || activity.gameDataList.isEmpty()) {
				return;
			}
			GameEntry gameEntry = activity.gameDataList
					.get(activity.gameDataList.size() - 1);
			gameEntry.iconUrl = result.getIconUrl();
			gameEntry.subtitle = result.getSubtitle();
			activity.pendingTitle = result.getTitleTarget();
			activity.pendingSubtitle = result.getSubtitleTarget();

			String gameId = gameEntry.id;
			String gunIqCode = gameEntry.url;
			CSLog.debug(PkAreaActivity.class, "GAME_ID:" + gameId);
			CSLog.debug(PkAreaActivity.class, "GAME_GUN_IQ_CODE:" + gunIqCode);
			// resumeLoad means the page is coming back, so the status view and layout are rebuilt
			// first.
			if (activity.resumeLoad) {
				activity.refreshStatusView();
				activity.restoreLayout();
			}
			// A pending package name is loaded once and then cleared, so later results load
			// battles for the entry instead.
			if (activity.gamePkgName != null && !activity.gamePkgName.equals("")) {
				activity.loadGamePackage(activity.gamePkgName);
				activity.gamePkgName = "";
			} else {
				activity.loadGameBattles(gameId, gunIqCode);
			}
		} else {
			activity.statusView.setSubtitle(result.getSubtitle());
			activity.statusView.setIconUrl(result.getIconUrl());
			activity.pendingTitle = result.getTitleTarget();
			activity.pendingSubtitle = result.getSubtitleTarget();
			activity.refreshStatusView();
		}
	}
}
