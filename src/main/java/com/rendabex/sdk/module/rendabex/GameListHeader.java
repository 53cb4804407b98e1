/*
 * Builds the header row of the game list: a bold 热门游戏 ("hot games") title at the left, centred
 * vertically, and a two-tab bar (热门 "hot", 分类 "category") at the right. Tab changes go to the
 * activity through TabSelectListener.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSTab;

public final class GameListHeader 
{

	RelativeLayout.LayoutParams layoutParams;
	
	RelativeLayout layout;

	public GameListHeader(Context context) 
	{
		layout = new RelativeLayout(context);
		TextView titleText = new TextView(context);
		titleText.setText("热门游戏");
		// Fixed ids 40101 and 40100 keep the two children addressable inside the RelativeLayout.
		titleText.setId(40101);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(14);
		titleText.getPaint().setFakeBoldText(true);
		CSTab topBar = new CSTab(context, new String[] {"热门", "分类"});
		topBar.setId(40100);
		// The listener casts this context to RendaBexActivity, so the header must be built with that
		// activity as its context.
		topBar.setOnTabChangeListener(new TabSelectListener(context));

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.leftMargin = Tool.dipToPx(5);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// -1 is RelativeLayout.TRUE, so this sets the same rule as the one-argument addRule.
		lp1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.topMargin = Tool.dipToPx(5);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(titleText, lp1);
		layout.addView(topBar, lp2);
		
		// Full width and content height, kept on the object rather than set on layout here.
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}
}
