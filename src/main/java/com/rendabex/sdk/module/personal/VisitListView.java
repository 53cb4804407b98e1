/*
 * Builds a vertical panel in code and hands it out through getView, since the class itself is not
 * a View. The panel stacks a 26 dip bold title, a divider image and a container, with the grid as
 * the container's first child. Callers reach gridView and container directly to add views. The
 * adapter and the long-click handler pass straight through to the grid.
 */
package com.rendabex.sdk.module.personal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.rendabex.sdk.module.battle.PlayerGridView;
import com.rendabex.sdk.util.Tool;

/**
 * The profile's visitors panel: a title, then the container that holds PersonalActivity's tip
 * and the visitors' grid (one visitor a row).
 */
final class VisitListView {
	PlayerGridView gridView;
	LinearLayout container;
	private LinearLayout panel;

	VisitListView(Context context) {
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundDrawable(Tool.getPanelBackground());

		TextView titleView = new TextView(context);
		titleView.setText("最近来访");
		titleView.getPaint().setFakeBoldText(true);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				Tool.dipToPx(26));
		// The title is indented 6 dip on the left only.
		titleParams.setMargins(Tool.dipToPx(6), 0, 0, 0);
		panel.addView(titleView, titleParams);

		ImageView dividerView = new ImageView(context);
		dividerView.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
		panel.addView(dividerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		gridView = new PlayerGridView(context, 1);
		container.addView(gridView);
		panel.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/** The grid's height in dip. */
	final void setHeight(int height) {
		// Replaces the grid's layout params on each call and keeps full width. For example,
		// setHeight(120) asks for Tool.dipToPx(120) pixels of height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				Tool.dipToPx(height));
		gridView.setLayoutParams(params);
	}

	final void setAdapter(ListAdapter adapter) {
		gridView.setAdapter(adapter);
	}

	final void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		gridView.setOnItemLongClickListener(listener);
	}

	final View getView() {
		return panel;
	}
}
