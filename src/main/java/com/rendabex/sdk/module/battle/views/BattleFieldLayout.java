/*
 * Sets up a vertical LinearLayout that fills the parent's width, wraps its height and keeps a
 * 2-dip margin on every side. Only its background changes with the stored screen width.
 */
package com.rendabex.sdk.module.battle.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;

/**
 * Battle panel (title, divider, scoop area or list) filling its share of the parent; the
 * background depends on the screen width, as PlayerLayout's does.
 */
public class BattleFieldLayout extends LinearLayout {

	public BattleFieldLayout(Context context) {
		super(context);

		this.setOrientation(LinearLayout.VERTICAL);
		LayoutParams layout_lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The margins live on the layout params set here, so a parent that adds this view with its
		// own params replaces them.
		layout_lp.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2),
				Tool.dipToPx(2));
		this.setLayoutParams(layout_lp);

		// 240-wide screens get their own background
		if (MsgManager.getScreenWidth() == 240) {
			this.setBackgroundDrawable(Tool.getSmallPanelBackground());
		} else {
			this.setBackgroundDrawable(Tool.getPanelBackground());
		}
	}
}
