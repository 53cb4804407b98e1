/*
 * Handles the rematch button: it reads the challenge text and selected names from the detail panel
 * into the activity, then starts the battle flow for the current mode.
 */
package com.rendabex.sdk.module.battlehistory;

import android.text.TextUtils;
import android.view.View;

import com.rendabex.sdk.util.Tool;

final class StartBattleClickListener implements View.OnClickListener {
	StartBattleClickListener(BattleHistoryActivity activity) {
		this.activity = activity;
	}

	private BattleHistoryActivity activity = null;

	@Override
	public final void onClick(View v) {
		activity.challengeText = activity.detailView.getChallengeText();
		activity.selectedNames = activity.detailView.getSelectedNames();
		// Nothing is sent when no player is selected; a toast asks for one.
		if (TextUtils.isEmpty(activity.selectedNames)) {
			Tool.showToast("请选择玩家");
		} else {
			// Mode 1 goes to the style-two flow and mode 2 to the style-one flow; other modes do
			// nothing.
			if (activity.battleMode == 1) {
				int selectedCount = activity.detailView.getSelectedCount();
				activity.prepareStyleTwoBattle(activity.battleCallback, String.valueOf(selectedCount));
			} else {
				if (activity.battleMode == 2) {
					int selectedCount = activity.detailView.getSelectedCount();
					activity.prepareStyleOneBattle(activity.battleCallback, String.valueOf(selectedCount));
				}
			}

		}
	}
}
