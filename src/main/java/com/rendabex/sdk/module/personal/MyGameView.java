/*
 * Builds the games panel of a profile page: a vertical container holding a bold title row, a
 * divider image and a CSListView. The rows come from the adapter given to setGameList. The title
 * is 我的游戏 when ownerId is null and TA的游戏 otherwise, so null marks the user's own page. Sizes
 * follow MsgManager.getScreenWidth(), and a width of exactly 240 gets a smaller background,
 * padding and header.
 */
package com.rendabex.sdk.module.personal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSListView;
import com.sytavik.tom.pkrzsj.R;

public class MyGameView extends LinearLayout {

    private Context context;
    private String ownerId;

    private LinearLayout container;
    private LinearLayout headerLayout;
    private TextView titleView;
    private ImageView dividerView;

    private CSListView gameListView;

    public MyGameView(Context context, String ownerId) {
	super(context);
	this.context = context;
	this.ownerId = ownerId;

	this.container = new LinearLayout(this.context);
	this.container.setOrientation(LinearLayout.VERTICAL);
	this.container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT));
	// Only a width of exactly 240 takes the small panel drawable and the 3,3,5,3 padding; every
	// other width uses the normal panel with no padding set.
	if (MsgManager.getScreenWidth() == 240) {
	    this.container.setBackgroundDrawable(Tool.getSmallPanelBackground());
	    this.container.setPadding(3, 3, 5, 3);
	} else {
	    this.container.setBackgroundDrawable(Tool.getPanelBackground());
	}

	this.headerLayout = new LinearLayout(this.context);
	this.headerLayout.setGravity(Gravity.CENTER_VERTICAL);
	// The header is 16 dip tall at width 240 and 26 dip otherwise, converted to pixels; at 240 the
	// height is Tool.dipToPx(16).
	int headerHeight = MsgManager.getScreenWidth() == 240 ? 16 : 26;
	LinearLayout.LayoutParams headerLayoutParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		Tool.dipToPx(headerHeight));
	// A 6 dip left margin indents the title row from the panel edge.
	headerLayoutParms.setMargins(Tool.dipToPx(6), 0, 0, 0);

	this.titleView = new TextView(this.context);
	if (this.ownerId == null) {
	    this.titleView.setText("我的游戏");
	} else {
	    this.titleView.setText("TA的游戏");
	}
	this.titleView.getPaint().setFakeBoldText(true);
	this.titleView.setGravity(Gravity.CENTER_VERTICAL);
	this.titleView.setTextColor(Color.BLACK);
	this.headerLayout.addView(this.titleView);

	this.container.addView(this.headerLayout, headerLayoutParms);

	LinearLayout.LayoutParams dividerParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	// 2 px side margins keep the divider just inside the container.
	dividerParms.setMargins(2, 0, 2, 0);
	this.dividerView = new ImageView(this.context);
	this.dividerView.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
	this.container.addView(this.dividerView, dividerParms);

	this.gameListView = new CSListView(this.context);
	// A fixed resource id, so the list can be found by id within the view tree.
	this.gameListView.setId(R.id.my_game_list);
	this.gameListView.setDrawSelectorOnTop(false);
	// A transparent cache colour hint stops the list from painting a solid colour over the panel
	// background while it scrolls.
	this.gameListView.setCacheColorHint(0x0);
	this.container.addView(this.gameListView);

	addView(this.container);
    }

    /**
     * Takes the row count and the adapter that supplies the rows; each call replaces the earlier
     * adapter on the list.
     */
    public final void setGameList(int count, ListAdapter adapter) {
	if (MsgManager.getScreenWidth() == 320) {
	    if (count > 2) {
		Tool.dipToPx(47 * 2);
	    }
	} else if (MsgManager.getScreenWidth() == 480) {
	    if (count > 2) {
		Tool.dipToPx(47 * 3);
	    }
	} else if (MsgManager.getScreenWidth() == 240) {
	    if (count >= 2) {
		Tool.dipToPx(44 * 2);
	    }
	}
	// Each call resets the list to full width and content height before the adapter is attached.
	LinearLayout.LayoutParams gameListLayoutParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	this.gameListView.setLayoutParams(gameListLayoutParms);

	this.gameListView.setAdapter(adapter);
    }
}
