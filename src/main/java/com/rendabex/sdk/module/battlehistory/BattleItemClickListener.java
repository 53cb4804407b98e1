/*
 * Opens the detail panel for a tapped history record. The record must have a non-null status. The
 * listener stores the record on the activity, sets the mode to 1 and builds a fresh
 * BattleDetailView from it. It then shows that view with a rematch button, unless challenges are
 * disabled.
 */
package com.rendabex.sdk.module.battlehistory;

import android.view.View;
import android.widget.AdapterView;

import com.rendabex.sdk.module.battle.model.BattleItem;
import com.rendabex.sdk.util.Utility;

final class BattleItemClickListener implements AdapterView.OnItemClickListener {
	BattleItemClickListener(BattleHistoryActivity activity) {
		this.activity = activity;
	}

	private BattleHistoryActivity activity = null;

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		BattleItem battle = (BattleItem) parent.getItemAtPosition(position); // 获取点击位置的战书信息
		// Records with a null status are ignored and open nothing.
		if (battle.getStatus() != null) {
			this.activity.selectedBattle = battle; // 将选中的战书信息赋值给当前选中的战书
			activity.battleMode = 1; // 设置战书模式
			// A new panel is built on each tap, so earlier selections and text are not carried
			// over.
			activity.detailView = new BattleDetailView(this.activity.context); // 创建战书详细信息显示窗体
			activity.detailView.setBattle(activity.selectedBattle); // 战书详细窗体显示战书信息
			if (Utility.isChallengeDisabled()) {
				this.activity.showView("战书", activity.detailView, null, null); // 显示战书
			} else {
				this.activity.showView("战书", activity.detailView, "再来一局", activity.startClickListener); // 显示战书
			}

		}
	}

}
