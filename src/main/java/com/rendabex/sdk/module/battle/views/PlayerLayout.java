/*
 * Gives a vertical panel its fixed look in code. It fills its parent with 2 dip margins and weight
 * 1, and uses a smaller player background when the screen is 240 wide. The AttributeSet
 * constructor applies none of this.
 */
package com.rendabex.sdk.module.battle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;

public class PlayerLayout extends LinearLayout {

	public PlayerLayout(Context context) {
		super(context);

		this.setOrientation(LinearLayout.VERTICAL);
		LayoutParams layout_lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 1.0f);
		layout_lp.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2),
				Tool.dipToPx(2));
		this.setLayoutParams(layout_lp);

		// 240-wide screens get their own background
		if (MsgManager.getScreenWidth() == 240) {
			this.setBackgroundDrawable(Tool.getSmallPlayerBackground());
		} else {
			this.setBackgroundDrawable(Tool.getPlayerBackground());
		}
	}

	public PlayerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
