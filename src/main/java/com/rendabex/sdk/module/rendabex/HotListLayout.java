/*
 * Builds the view tree for the hot list: a vertical root holding a header, a divider image and a
 * FrameLayout. In that FrameLayout the main CSListView and the footer's list are stacked over each
 * other. Callers reach the widgets through the root, listView and footer fields.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSListView;

/**
 * 热点列表组件
 * 
 */
public final class HotListLayout {
	// 背景活动组件
	LinearLayout root = null;

	// 列表组件
	CSListView listView = null;

	ExpandableListHolder footer;

	public HotListLayout(Context context) {

		Drawable bg = Tool.getListBackground();

		root = new LinearLayout(context);
		root.setBackgroundDrawable(bg);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 0);

		listView = new CSListView(context);
		listView.setId(10010);
		listView.setDrawSelectorOnTop(false);
		// A transparent cache color hint keeps the list's scroll cache from painting over the root
		// background.
		listView.setCacheColorHint(Color.TRANSPARENT);

		GameListHeader header = new GameListHeader(context);
		root.addView(header.layout, header.layoutParams);

		// 设置分割线
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Two pixels of side margin inset the divider from the root's edges.
		layoutParams2.setMargins(2, 0, 2, 0);
		ImageView dImageView = new ImageView(context);
		dImageView.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));

		root.addView(dImageView, layoutParams2);

		// 显示列表
		FrameLayout layout = new FrameLayout(context);
		FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 0);
		footer = new ExpandableListHolder(context);
		layout.addView(listView, layoutParams1);
		// The footer's list starts GONE, so only listView shows until its visibility is changed.
		footer.listView.setVisibility (View.GONE);
		layout.addView(footer.listView, footer.layoutParams);
		root.addView(layout, layoutParams4);

	}

}
