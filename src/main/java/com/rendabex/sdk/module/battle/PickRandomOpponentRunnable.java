/*
 * Chooses which loaded battle the scoop layout shows and stores it in the activity's footerView.
 * An empty list clears the layout, and a single battle is always the one picked. With more than
 * one, it picks at random, avoiding the battle shown last when there was one. It then shows the
 * choice and stops the scoop animation. For a lone battle, when autoRefresh is off, it also sends
 * code 3 to handler2.
 */
package com.rendabex.sdk.module.battle;

import android.text.TextUtils;

import com.rendabex.sdk.module.battle.model.BattleItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

final class PickRandomOpponentRunnable implements Runnable {
	private BattleActivity activity;

	PickRandomOpponentRunnable(BattleActivity context) {
		this.activity = context;
	}

	@Override
	public final void run() {
		if (activity.battles == null || activity.battles.isEmpty()) {
			if (activity.scoopItemLayout != null) {
				activity.scoopItemLayout.hideScooping();
				activity.scoopItemLayout.setData(null);
			}
		} else {
			int size = activity.battles.size();
			if (size == 1) {
				activity.footerView = (BattleItem) activity.battles.get(0);
			} else if (size > 1) {
				String lastBid = null;
				if (activity.footerView != null) {
					lastBid = activity.footerView.bid;
				}
				// footerView is cleared before the pick, so the previous bid survives only in
				// lastBid.
				activity.footerView = null;
				if (!TextUtils.isEmpty(lastBid)) {
					// pick at random among the battles other than the one shown before
					Iterator it = activity.battles.iterator();
					ArrayList newBattles = new ArrayList();
					while (it.hasNext()) {
						BattleItem item = (BattleItem) it.next();
						if (!lastBid.equals(item.bid)) {
							newBattles.add(item);
						}
					}
					// For example, battles A, B and C with A shown last give newBattles [B, C],
					// and nextInt(2) picks index 0 or 1.
					int index = new Random().nextInt(newBattles.size());
					activity.footerView = (BattleItem) newBattles.get(index);
				} else {
					// With no earlier battle shown, every loaded battle can be drawn; for example,
					// 4 battles give nextInt(4).
					int index = new Random().nextInt(activity.battles.size());
					activity.footerView = (BattleItem) activity.battles.get(index);
				}
			} else {
				activity.footerView = null;
			}
			// setData runs before hideScooping, so the chosen battle is in place when the
			// animation stops.
			if (activity.scoopItemLayout != null) {
				activity.scoopItemLayout.setData(activity.footerView);
				activity.scoopItemLayout.hideScooping();
			}
			// Code 3 tells the user that only one challenge arrived; it is skipped while
			// autoRefresh is on.
			if (size == 1 && !activity.autoRefresh && activity.handler2 != null) {
				activity.handler2.sendEmptyMessage(3);
			}
		}
	}
}
