/*
 * Builds one history row: a vertical block with title and time on the left, then a status icon and
 * a right-arrow icon. Margins and text size shrink when the screen width is 240. The arrow
 * drawable is loaded once and kept on the adapter so every row shares it.
 */
package com.rendabex.sdk.module.battlehistory;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;

final class BattleItemView extends LinearLayout {
	private TextView titleView;
	TextView timeView;
	ImageView statusIcon;
	ImageView arrowView;

	public BattleItemView(BattleHistoryAdapter adapter, Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout container = new LinearLayout(getContext()); // 创建过度布局实现左右结构
		// Weight 1 lets the text block fill the width left after the two icons.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
		// Width 240 gets 8 dp margins; any other width gets 10 dp.
		if (MsgManager.getScreenWidth() == 240) {
			params.setMargins(Tool.dipToPx(8), Tool.dipToPx(8), Tool.dipToPx(8), Tool.dipToPx(8));
		} else {
			params.setMargins(Tool.dipToPx(10), Tool.dipToPx(10), Tool.dipToPx(10), Tool.dipToPx(10));
		}
		container.setLayoutParams(params);
		container.setOrientation(LinearLayout.VERTICAL);
		titleView = createTextView();
		timeView = createTextView();
		container.addView(titleView);
		container.addView(timeView);
		addView(container);

		// Status icon view
		statusIcon = new ImageView(getContext());
		addView(statusIcon);

		// Arrow view
		arrowView = new ImageView(getContext());
		// The first row loads the arrow; later rows reuse the adapter's copy until clearIcons
		// clears it.
		if (adapter.arrowIcon == null) {
			adapter.arrowIcon = Tool.loadDrawable("icon_right.png");
		}
		arrowView.setImageDrawable(adapter.arrowIcon);
		arrowView.setPadding(Tool.dipToPx(10), 0, Tool.dipToPx(18), 0);
		addView(arrowView);
	}

	/**
	 * Builds a black text view for one line, at size 13 on 240-wide screens and 14 otherwise.
	 */
	private TextView createTextView() {
		TextView result = new TextView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		result.setLayoutParams(params);
		result.setText(null);
		if (MsgManager.getScreenWidth() == 240) {
			result.setTextSize(13);
		} else {
			result.setTextSize(14);
		}
		result.setTextColor(Color.BLACK);
		return result;
	}

	public final TextView getTitleView() {
		return titleView;
	}
}
