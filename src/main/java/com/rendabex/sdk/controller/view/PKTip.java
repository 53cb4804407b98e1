/*
 * Builds a horizontal strip holding a weighted hint text and a close icon. The constructor posts
 * the first showTip with the stored PK string and schedules its own hiding; showTip can later
 * change the text or hide the strip.
 */
package com.rendabex.sdk.controller.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.controller.data.ClassInfo;
import com.rendabex.sdk.module.battle.BattleActivity;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

/**
 * The strip under the top bar with the server's PK hint (getInit "pkstr"): a tap on the text
 * opens the battle page, the cross hides the strip, and it hides itself after a while.
 */
public class PKTip extends LinearLayout {
	private final TextView text;

	public PKTip(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.rgb(255, 244, 200));
		setPadding(Tool.dipToPx(8), Tool.dipToPx(4), Tool.dipToPx(8), Tool.dipToPx(4));
		text = new TextView(context);
		text.setTextColor(Color.rgb(120, 60, 0));
		text.setTextSize(13);
		text.setOnClickListener(new OpenActivityClickListener(this, ClassInfo.getKey(BattleActivity.class)));
		// Zero width with weight 1 lets the text take all the space to the left of the close icon.
		addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		ImageView close = new ImageView(context);
		close.setImageDrawable(Tool.loadDrawable("icon_close_default.png"));
		close.setOnClickListener(new HideTipClickListener(this));
		addView(close);
		// Posted rather than called, so the text is set when the view's message queue runs it; an
		// empty hint leaves the strip gone.
		post(new ShowTipRunnable(this, Utility.getPkStr()));
		// HideTipRunnable runs 10000 ms, that is ten seconds, after construction.
		postDelayed(new HideTipRunnable(this), 10000);
	}

	public final void showTip(String message) {
		text.setText(message);
		// Null or empty text removes the strip from the layout (GONE) rather than leaving a blank
		// gap.
		setVisibility(message == null || message.length() == 0 ? GONE : VISIBLE);
	}
}
