/*
 * Builds one row of the games list. A horizontal container holds a weighted content box, with a 40
 * dip icon and a bold name text inside it, followed by a CSButton. The container, content box,
 * icon, name and button each carry a fixed resource id. The only width-dependent setting is the
 * icon's vertical margin, which shrinks at a screen width of 240.
 */
package com.rendabex.sdk.module.personal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;
import com.sytavik.tom.pkrzsj.R;
import com.rendabex.sdk.widget.CSButton;

public class MyGameViewListItem extends LinearLayout {
    private Context context;

    private LinearLayout container;
    private LinearLayout contentLayout;
    private ImageView iconView;

    private TextView nameView;
    private CSButton actionButton;

    public MyGameViewListItem(Context context) {
	super(context);
	this.context = context;

	// The icon's top and bottom margin in dip: 4 by default, lowered to 2 below when the width is
	// 240.
	int iconMarginTop = 4;
	this.container = new LinearLayout(this.context);
	this.container.setId(R.id.my_game_title_box);
	this.container.setGravity(Gravity.CENTER_VERTICAL);
	LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	// 6 dip margins on both sides inset the row from the panel edges.
	containerLayoutParams.setMargins(Tool.dipToPx(6), 0, Tool.dipToPx(6), 0);
	this.container.setLayoutParams(containerLayoutParams);

	this.contentLayout = new LinearLayout(this.context);
	this.contentLayout.setId(R.id.content_box);
	this.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
	this.contentLayout.setGravity(Gravity.CENTER_VERTICAL);
	// Weight 1 with wrapped width lets the content box take the space the button leaves, which
	// pushes the button to the right end of the row.
	LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	this.contentLayout.setLayoutParams(contentLayoutParams);

	// The icon is a fixed 40 by 40 dip square with a 20 dip gap before the name. At width 240 it
	// gets 2 dip above and below, so the row is at least 44 dip tall; elsewhere it is 48 dip.
	LinearLayout.LayoutParams iconViewLayoutParams = new LinearLayout.LayoutParams(Tool.dipToPx(40), Tool.dipToPx(40));
	iconViewLayoutParams.rightMargin = Tool.dipToPx(20);
	if (MsgManager.getScreenWidth() == 240)
	    iconMarginTop = 2;
	iconViewLayoutParams.topMargin = Tool.dipToPx(iconMarginTop);
	iconViewLayoutParams.bottomMargin = Tool.dipToPx(iconMarginTop);
	this.iconView = new ImageView(this.context);
	this.iconView.setId(R.id.my_game_list_item_icon);
	// CENTER_CROP fills the square and crops images that are not square, rather than leaving bands
	// around them.
	this.iconView.setScaleType(ScaleType.CENTER_CROP);
	this.iconView.setBackgroundDrawable(Tool.getIconBackground());
	this.contentLayout.addView(this.iconView, iconViewLayoutParams);

	LinearLayout nameBox = new LinearLayout(this.context);
	nameBox.setOrientation(LinearLayout.VERTICAL);
	nameBox.setGravity(Gravity.CENTER_VERTICAL);
	// The name box also has weight 1, so it fills the content box's width beside the icon.
	LinearLayout.LayoutParams nameBoxParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	LinearLayout.LayoutParams nameViewParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	LinearLayout.LayoutParams gripViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	gripViewLayoutParams.topMargin = Tool.dipToPx(6);

	this.nameView = new TextView(this.context);
	this.nameView.setId(R.id.my_game_item_title);
	this.nameView.setText("杨戬无双");
	this.nameView.getPaint().setFakeBoldText(true);
	this.nameView.setTextColor(Color.BLACK);
	// The name is drawn as bold black text at 13 scaled pixels.
	this.nameView.setTextSize(13f);
	nameBox.addView(this.nameView, nameViewParms);

	this.contentLayout.addView(nameBox, nameBoxParms);

	this.container.addView(this.contentLayout);

	// The button is added after the content box, so it sits at the right end of the row.
	this.actionButton = new CSButton(this.context);
	this.actionButton.setId(R.id.my_game_item_action);
	this.container.addView(this.actionButton);

	addView(this.container);
    }
}
