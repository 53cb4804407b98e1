/*
 * Wraps a GridView in a horizontal scroll view, so a row of 50-dip tiles can be wider than the
 * screen. Only setContentWidth sets the grid's width; the other setters pass straight through to
 * the inner grid.
 */
package com.rendabex.sdk.controller.view;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;

import com.rendabex.sdk.util.Tool;

/**
 * A one-row grid that scrolls sideways: setContentWidth gives the row's width in dip (the PK
 * area passes 50 per tile), and the grid fits as many 50-dip columns as that width holds.
 */
public class HorizontalScrollGridView extends HorizontalScrollView {
	private GridView gridView;

	public HorizontalScrollGridView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		gridView = new GridView(context);
		// AUTO_FIT with NO_STRETCH gives width divided by 50 columns of exactly 50 dip: a content
		// width of 250 holds five tiles per row, and any further items start a new row.
		gridView.setColumnWidth(Tool.dipToPx(50));
		gridView.setNumColumns(GridView.AUTO_FIT);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setHorizontalSpacing(0);
		// A transparent selector, so a tapped tile shows no highlight.
		gridView.setSelector(new android.graphics.drawable.ColorDrawable(0));
		addView(gridView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public final void setContentWidth(int width) {
		gridView.setLayoutParams(new FrameLayout.LayoutParams(Tool.dipToPx(width),
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	public final void setAdapter(ListAdapter adapter) {
		gridView.setAdapter(adapter);
	}
}
