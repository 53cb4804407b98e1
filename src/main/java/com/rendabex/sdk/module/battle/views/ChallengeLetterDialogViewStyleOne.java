/*
 * Wraps a single ListViewItemLayoutStyleTwo, built with the argument 4 as it stands, and shows a
 * BattleItem by passing it to that row's bindData.
 */
package com.rendabex.sdk.module.battle.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.rendabex.sdk.module.battle.model.BattleItem;

/**
 * The challenge letter a person is asked to take ("战书"): the letter's players and declaration.
 */
public class ChallengeLetterDialogViewStyleOne extends LinearLayout {
	private final ListViewItemLayoutStyleTwo letterView;

	public ChallengeLetterDialogViewStyleOne(Context context) {
		super(context);
		setOrientation(VERTICAL);
		letterView = new ListViewItemLayoutStyleTwo(context, 4);
		addView(letterView);
	}

	public void setBattleItem(BattleItem item) {
		letterView.bindData(item);
	}
}
