/*
 * Handles taps on the hot-game list. The footer row opens RendaBexActivity, while other rows act
 * only when fromOtherGame is set, and then according to pageType. On the PkAreaActivity page,
 * tapping another game opens a new PkAreaActivity with other_game, gameId and GunIqCode extras. On
 * the PkAreaOtherActivity page, when resetPending is false, the game switches in place by
 * appending a GameEntry and requesting its info. Without network, either path shows a toast
 * instead.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.network.http.HttpConnectionFactory;
import com.rendabex.sdk.module.rendabex.HotGameInfo;
import com.rendabex.sdk.module.rendabex.RendaBexActivity;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

/**
 * 热门游戏列表监听器
 */
final class PkAreaItemClickListener implements AdapterView.OnItemClickListener {
	private PkAreaActivity activity;
	/**
	 * When false, taps on any row other than the footer do nothing.
	 */
	private final boolean fromOtherGame;

	PkAreaItemClickListener(PkAreaActivity activity, boolean fromOtherGame) {
		this.activity = activity;
		this.fromOtherGame = fromOtherGame;
	}

	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// The last row of hotGames is the footer and opens RendaBexActivity instead of a game; an
		// empty list gives foot -1, which no position matches.
		int foot = activity.hotGames.size() - 1;
		if (arg2 == foot) {
			Intent intent = new Intent(activity, RendaBexActivity.class);
			// REORDER_TO_FRONT brings an existing RendaBexActivity forward instead of stacking
			// another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);
		} else {
			if (fromOtherGame) {
				if (activity.pageType.equals("PkAreaActivity")) {
					HotGameInfo gameInfo = activity.hotGames.get(arg2);
					// getGameName is sent as GunIqCode, so matching the running game's uniqCode
					// only logs.
					if (gameInfo.getGameName().equals(Utility.getGameInfo().uniqCode)) {
						CSLog.debug(PkAreaActivity.class, "点击相同游戏");
					} else {
						if (HttpConnectionFactory.isNetworkAvailable()) {
							Intent intent2 = new Intent(activity, PkAreaActivity.class);
							Bundle bundle = new Bundle();
							String gameId = gameInfo.getGameId();
							String gunIqCode = gameInfo.getGameName();
							bundle.putBoolean("other_game", true);
							bundle.putString("gameId", gameId);
							bundle.putString("GunIqCode", gunIqCode);
							intent2.putExtras(bundle);
							activity.startActivity(intent2);
						} else {
							Tool.showToast("网络异常， 请稍后再试");
						}
					}
				} else if (activity.pageType.equals("PkAreaOtherActivity")
						&& !activity.resetPending) {
					String gameId = activity.hotGames.get(arg2).getGameId();
					String gunIqCode = activity.hotGames.get(arg2).getGameName();
					String pkgName = activity.hotGames.get(arg2).getDownloadUrl();
					// Stored before any check, so these fields change even when the tap ends in
					// returnToHome or an early return.
					activity.gameId = gameId;
					activity.gunIqCode = gunIqCode;

					CSLog.debug(PkAreaActivity.class, activity.hotGames.get(arg2).getIconUrl());
					CSLog.debug(PkAreaActivity.class, "GAME_ID:" + activity.hotGames.get(arg2).getGameId());
					CSLog.debug(PkAreaActivity.class, "GAME_GUN_IQ_CODE:" + activity.hotGames.get(arg2).getGameName());
					// Matching both the running game's id and unique code returns home instead of
					// loading.
					if (activity.hotGames.get(arg2).getGameId().equals(Utility.getGameInfo().gameId)
							&& activity.hotGames.get(arg2).getGameName().equals(
									Utility.getGameInfo().uniqCode)) {
						CSLog.debug(PkAreaActivity.class, "返回首页");
						activity.returnToHome();
					} else {
						if (activity.gameDataList == null
								|| activity.gameDataList.isEmpty()) {
							return;
						}
						GameEntry gameEntry = activity.gameDataList.get(activity.gameDataList.size() - 1);
						// Tapping the game shown in the newest entry is ignored.
						if (gameEntry.gameId.equals(gameId)
								&& gameEntry.gunIqCode.equals(gunIqCode)) {
							return;
						}
						// Compares getDownloadUrl with the entry's packageName, so the same
						// package under different ids counts as the current game.
						if (gameEntry.packageName.equals(pkgName)) {
							CSLog.debug(PkAreaActivity.class, "已经是当前游戏了");
						} else {
							if (HttpConnectionFactory.isNetworkAvailable()) {
								// The new empty entry becomes the last of gameDataList, which is
								// where LoadResultRunnable writes the result.
								gameEntry = new GameEntry();
								activity.gameDataList.add(gameEntry);
								PkAreaActivity.showGameInfo(activity, gameId, gunIqCode);
								activity.statusView.setLoadingVisible(0);
							} else {
								Tool.showToast("网络异常， 请稍后再试");
							}
						}
					}
				}
			}
		}
	}
}
