/*
 * Holds one player and copies each check-state change of its box into player.selected; with a null
 * player, changes are ignored.
 */
package com.rendabex.sdk.module.battlehistory;

import com.rendabex.sdk.module.battle.model.BattlePlayer;
import com.rendabex.sdk.widget.CSCheckBox;
import com.rendabex.sdk.widget.CheckStateListener;

/**
 * Keeps a player's selected flag in step with the check box of its row.
 */
final class PlayerCheckListener implements CheckStateListener {
	private final BattlePlayer player;

	PlayerCheckListener(BattlePlayer player) {
		this.player = player;
	}

	@Override
	public final void onCheckStateChanged(CSCheckBox box, boolean checked) {
		if (player != null) {
			player.selected = checked;
		}
	}
}
