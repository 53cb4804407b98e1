/*
 * An ImageView whose background is the divider image, laid out at full width with wrapped height.
 * The two constructors differ only in the margins they put on the layout params.
 */
package com.rendabex.sdk.module.battle.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;

/**
 * The "division_line.png" rule under a panel title. The one-argument form keeps margins around
 * the line that grow with the screen width; the form with a style byte draws it edge to edge.
 */
public class DivideLineView extends ImageView {

	public DivideLineView(Context context) {
		super(context);
		this.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only a stored width of exactly 480 gets 5-dip top and bottom margins; every other width,
		// larger or smaller, gets 2 dip on every side.
		if (MsgManager.getScreenWidth() == 480) {
			params.setMargins(Tool.dipToPx(2), Tool.dipToPx(5), Tool.dipToPx(2), Tool.dipToPx(5));
		} else {
			params.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
		}
		this.setLayoutParams(params);
	}

	public DivideLineView(Context context, byte style) {
		super(context);
		this.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}
