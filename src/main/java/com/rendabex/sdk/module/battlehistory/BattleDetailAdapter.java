/*
 * Binds each BattlePlayer to a ListViewItemLayoutStyleThr row and gives every row a
 * PlayerCheckListener for its own player. Ticking a box therefore writes straight into that
 * player's selected flag.
 */
package com.rendabex.sdk.module.battlehistory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.rendabex.sdk.module.battle.model.BattlePlayer;
import com.rendabex.sdk.module.battle.views.ListViewItemLayoutStyleThr;

import java.util.ArrayList;

/**
 * The players of one battle in BattleDetailView: a row each, whose check box picks the player
 * for the next round (BattleDetailView.getSelectedNames reads the players' selected flags).
 */
public class BattleDetailAdapter extends ArrayAdapter {
	private Context context = null;

	public BattleDetailAdapter(Context context, ArrayList players) {
		super(context, 0, players);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItemLayoutStyleThr row;
		// A recycled view is reused only when it is already this row type; anything else,
		// including null, gets a new row.
		if (convertView instanceof ListViewItemLayoutStyleThr) {
			row = (ListViewItemLayoutStyleThr) convertView;
		} else {
			row = new ListViewItemLayoutStyleThr(this.context);
		}
		BattlePlayer player = (BattlePlayer) getItem(position);
		// The listener is replaced before the row is filled, so refilling a recycled row does not
		// change the player it showed before.
		row.setOnCheckChangeListener(null);
		row.updateItem(player);
		// A new listener on every binding ties the box to the player the row now shows.
		row.setOnCheckChangeListener(new PlayerCheckListener(player));
		return row;
	}
}
