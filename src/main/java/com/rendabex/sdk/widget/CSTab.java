/*
 * Builds a horizontal row of TextView tabs, one per label, and routes each tab's click to select
 * with its own index. The selected index is the only shared state: it starts at 0, select changes
 * it, show repaints every tab from it, and only then is the listener told, so the listener always
 * sees the new colours already applied.
 */
package com.rendabex.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of labelled tabs; the first is selected, and a click on another selects it and tells the listener. */
public class CSTab extends LinearLayout {
	private final TextView[] tabs;
	private TabChangeListener listener;
	private int selected;

	public CSTab(Context context, String[] labels) {
		super(context);
		setOrientation(HORIZONTAL);
		tabs = new TextView[labels.length];
		// Padding is given in dp and converted to pixels: at density 2.0, 12 becomes 24 px on the
		// sides and 4 becomes 8 px above and below.
		float density = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < labels.length; i++) {
			TextView tab = new TextView(context);
			tab.setText(labels[i]);
			tab.setTextSize(13);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding((int) (12 * density), (int) (4 * density), (int) (12 * density), (int) (4 * density));
			// Copied into a final local so each anonymous listener keeps its own index instead of
			// reading the loop variable.
			final int position = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(position);
				}
			});
			tabs[i] = tab;
			addView(tab);
		}
		// Paints the starting state, where selected is still 0, so the first tab shows as
		// selected; an empty labels array paints nothing.
		show();
	}

	public void setOnTabChangeListener(TabChangeListener listener) {
		this.listener = listener;
	}

	private void select(int position) {
		// A tap on the tab that is already selected repaints nothing and does not call the
		// listener.
		if (position == selected) {
			return;
		}
		selected = position;
		show();
		if (listener != null) {
			listener.onTabSelected(position);
		}
	}

	private void show() {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setBackgroundColor(i == selected ? Color.rgb(40, 110, 200) : Color.rgb(220, 220, 220));
			tabs[i].setTextColor(i == selected ? Color.WHITE : Color.rgb(60, 60, 60));
		}
	}
}
