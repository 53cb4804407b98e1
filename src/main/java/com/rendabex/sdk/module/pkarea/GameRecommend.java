/*
 * Wraps a HorizontalScrollGridView in a centered vertical container. The column count, item click
 * listener and GameListAdapter are passed straight through to the grid.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.Context;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.rendabex.sdk.controller.view.HorizontalScrollGridView;

public class GameRecommend extends LinearLayout {
	
	private Context context;
	
	private LinearLayout container;

	private HorizontalScrollGridView gridView;
	
	public GameRecommend(Context context) {
		super(context);
		this.context = context;
		
		container = new LinearLayout(this.context);
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The params are set on the container itself because addView(container) below passes none,
		// and LinearLayout then uses the child's existing params.
		container.setLayoutParams(columnParams);
		container.setGravity(Gravity.CENTER);

		gridView=new HorizontalScrollGridView(this.context);
		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		gridParams.gravity = Gravity.CENTER_VERTICAL;
		container.addView(gridView,gridParams);
		
		// Centers the container within this view, just as the container centers the grid.
		this.setGravity(Gravity.CENTER);
		addView(container);
	}

	/**
	 * The column count is handed to setContentWidth unchanged.
	 */
	public final void setColumnCount(int column) { gridView.setContentWidth(column); }
	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) { gridView.setOnItemClickListener(listener); }
	public final void setAdapter(GameListAdapter adapter) { gridView.setAdapter(adapter); }
}
