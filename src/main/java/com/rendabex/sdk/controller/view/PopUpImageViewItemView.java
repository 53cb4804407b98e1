/*
 * Builds a horizontal row with a 16-sp black label and a right-arrow icon, padded 10 dip on every
 * side. The getters give the code that fills the row direct access to both views.
 */
package com.rendabex.sdk.controller.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;

/** A row of the avatar source list: a label and an arrow at the right. */
final class PopUpImageViewItemView extends LinearLayout {
	private final TextView label;
	private final ImageView arrowIcon;

	PopUpImageViewItemView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(Tool.dipToPx(10), Tool.dipToPx(10), Tool.dipToPx(10), Tool.dipToPx(10));
		label = new TextView(context);
		label.setTextColor(Color.BLACK);
		label.setTextSize(16);
		// Zero width with weight 1 makes the label fill the row and pushes the arrow to the right
		// edge.
		addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		arrowIcon = new ImageView(context);
		arrowIcon.setImageDrawable(Tool.loadDrawable("icon_right.png"));
		addView(arrowIcon);
	}

	TextView getLabel() {
		return label;
	}

	ImageView getArrowIcon() {
		return arrowIcon;
	}
}
