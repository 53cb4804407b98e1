/*
 * GridView with a chosen column count and a transparent cache color hint. Its LinearLayout params
 * fill the width, wrap the height, take weight 1 and add 16-pixel side margins.
 */
package com.rendabex.sdk.module.battle;

import android.content.Context;
import android.widget.GridView;
import android.widget.LinearLayout;

public class PlayerGridView extends GridView {

	private int numColumns = 1;

	public PlayerGridView(Context context, int numColumns) {
		super(context);
		this.numColumns = numColumns;
		setCacheColorHint(0);
		setNumColumns(this.numColumns);
		LinearLayout.LayoutParams gridLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		// These margins are raw pixels, not passed through Tool.dipToPx, so their size on screen
		// depends on display density.
		gridLayoutParams.leftMargin = 16;
		gridLayoutParams.rightMargin = 16;
		setLayoutParams(gridLayoutParams);
	}
}
