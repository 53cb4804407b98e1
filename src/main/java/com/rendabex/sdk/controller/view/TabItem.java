/*
 * Builds one tab cell for a TopBar: a vertical container of weight 1, so tabs split the bar's
 * width equally, holding an icon and, when text is non-empty, a white label under it. The
 * background drawable is only stored here, for the TopBar to use.
 */
package com.rendabex.sdk.controller.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;

/**
 * 选项卡的每一项
 * 
 */
final class TabItem {
	ImageView icon;
	LinearLayout container;
	Drawable background;
	private TextView label;

	public TabItem(TopBar bar, String text, Drawable id, Drawable bg) {
		container = new LinearLayout(bar.getContext());
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		container.setOrientation(LinearLayout.VERTICAL);
		
		icon = new ImageView(bar.getContext());
		// text must not be null; an empty string means an icon-only tab with a larger 32 dip icon,
		// while labelled tabs use 20 dip.
		if (!text.equals("")) {
			// 有字的tab图标小一点
			icon.setLayoutParams(new LinearLayout.LayoutParams(Tool
					.dipToPx(20), Tool.dipToPx(20)));
		}
		else {
			icon.setLayoutParams(new LinearLayout.LayoutParams(Tool
					.dipToPx(32), Tool.dipToPx(32)));
		}
		icon.setImageDrawable(id);
		container.addView(icon);
		
		if (!text.equals("")) {
			label = new TextView(bar.getContext());
			label
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.FILL_PARENT));
			label.setGravity(Gravity.CENTER_HORIZONTAL);
			label.setText(text);
			label.setTextColor(Color.WHITE);
			label.setTextSize(12.0f);
			
			container.addView(label);
		}
		// Stored only; the container's background is not set here.
		background = bg;
	}
}
