/*
 * Builds a centered tile: a vertical column with a 40dp placeholder icon above a single-line name,
 * 48dp wide, that starts empty. Both children get fixed ids, so code holding the tile can find
 * them with findViewById and fill them in.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;

public class GameIconNameView extends LinearLayout {
	
	private Context context;

	private LinearLayout column;

	private ImageView iconView;
	private TextView nameView;
	
	/**
	 * Both sizes are in dp and are turned into pixels when the params are built, so changing them
	 * afterwards does not resize an existing tile.
	 */
	private int iconSize = 40;
	private int nameWidth = 48;
	
	public GameIconNameView(Context context) {
		super(context);
		this.context = context;

		this.setGravity(Gravity.CENTER);
		
		column = new LinearLayout(this.context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER);

		iconView = new ImageView(this.context);
		iconView.setId(752);
		iconView.setImageDrawable(Tool.loadDrawable("icon_mgame.png"));
		
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(Tool.dipToPx(iconSize), Tool.dipToPx(iconSize), 0.0f);
		column.addView(iconView, iconParams);

		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(Tool.dipToPx(nameWidth), LayoutParams.WRAP_CONTENT, 0.0f);
		// The top margin is 5dp on a 480-wide screen; a 240-wide one gets 1dp at the top and 2dp
		// on each side; any other width gets none.
		if (MsgManager.getScreenWidth() == 480) {
			nameParams.setMargins(0, Tool.dipToPx(5), 0, 0);
		} else if(MsgManager.getScreenWidth() == 240){
     		nameParams.setMargins(Tool.dipToPx(2), Tool.dipToPx(1), Tool.dipToPx(2), 0);
     	}

		nameView = new TextView(this.context);
		nameView.setId(1008);
		nameView.setText("");
		nameView.setSingleLine();
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setTextSize(12);
		nameView.setTextColor(Color.BLACK);
		nameView.setGravity(Gravity.CENTER);
	
		column.addView(nameView, nameParams);

		// The column fills the tile's height, and the tile's center gravity centers it
		// horizontally.
		LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		addView(column, columnParams);
	}
	

}
