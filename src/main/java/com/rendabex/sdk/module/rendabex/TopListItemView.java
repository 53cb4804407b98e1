/*
 * Builds one game-list row in code: a 40 dip icon at the left, and a column to its right holding a
 * bold title, a single-line subtitle followed by a small arrow, and a row of three 32 dip icons. A
 * 下载 ("download") button is pinned to the right. The views are kept in fields, and each gets a
 * fixed id. The column is placed with RIGHT_OF the icon's id 40000.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSButton;

public class TopListItemView extends RelativeLayout
{
	private ImageView icon;
	private TextView titleText;
	private TextView subtitleText;
	private LinearLayout starsLayout;
	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	private CSButton downloadButton;
	
	public TopListItemView(Context context)
	{
		super(context);
		icon = new ImageView(context);
		// lp8 refers to this id through RIGHT_OF, so changing it here alone would detach the text
		// column from the icon.
		icon.setId(40000);
		icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		icon.setImageDrawable(Tool.getDefaultIcon());
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(Tool.dipToPx(40), Tool.dipToPx(40));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp1.leftMargin = Tool.dipToPx(4);
		lp1.topMargin = Tool.dipToPx(4);
		addView(icon, lp1);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setId(40009);
		
		titleText = new TextView(context);
		titleText.setId(40005);
		titleText.setText("");
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(13);
		titleText.getPaint().setFakeBoldText(true);
		// Weight 0, so in the vertical column each child takes only its own height.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
		// Only a reported screen width of exactly 240 gets the tighter 3 dip gap; every other
		// width uses 9 dip.
		if (MsgManager.getScreenWidth() == 240) {
			lp2.bottomMargin = Tool.dipToPx(3);
		} else {
			lp2.bottomMargin = Tool.dipToPx(9);
		}
		layout.addView(titleText, lp2);
		
		LinearLayout layout2 = new LinearLayout(context);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setId(40006);
		
		subtitleText = new TextView(context);
		subtitleText.setId(40004);
		subtitleText.setText("");
		subtitleText.setTextColor(Color.BLACK);
		subtitleText.setTextSize(12);
		subtitleText.setSingleLine(true);
		// With a single line and END ellipsizing, a long subtitle ends in an ellipsis instead of
		// wrapping under the arrow icon.
		subtitleText.setEllipsize(TextUtils.TruncateAt.END);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
		lp3.gravity = Gravity.CENTER_VERTICAL;
		layout2.addView(subtitleText, lp3);
		
		ImageView icon2 = new ImageView(context);
		icon2.setId(40007);
		icon2.setImageDrawable(Tool.loadDrawable("icon_right.png"));
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(Tool.dipToPx(9), Tool.dipToPx(9), 0);
		lp4.gravity = Gravity.CENTER_VERTICAL;
		layout2.addView(icon2, lp4);
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
		if (MsgManager.getScreenWidth() == 240) {
			lp5.bottomMargin = Tool.dipToPx(5);
		} else {
			lp5.bottomMargin = Tool.dipToPx(9);
		}
		layout.addView(layout2, lp5);
		
		starsLayout = new LinearLayout(context);
		starsLayout.setOrientation(LinearLayout.HORIZONTAL);
		starsLayout.setGravity(Gravity.CENTER_VERTICAL);
		starsLayout.setId(40010);
		// One LayoutParams object serves all three icons, so any change to lp6 affects each of
		// them alike.
		LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(Tool.dipToPx(32), Tool.dipToPx(32), 0);
		lp6.rightMargin = Tool.dipToPx(5);
		star1 = new ImageView(context);
		star1.setId(40001);
		star1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		star1.setImageDrawable(Tool.getDefaultSmallIcon());
		starsLayout.addView(star1, lp6);
		star2 = new ImageView(context);
		star2.setId(40002);
		star2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		star2.setImageDrawable(Tool.getDefaultSmallIcon());
		starsLayout.addView(star2, lp6);
		star3 = new ImageView(context);
		star3.setId(40003);
		star3.setScaleType(ImageView.ScaleType.CENTER_CROP);
		star3.setImageDrawable(Tool.getDefaultSmallIcon());
		starsLayout.addView(star3, lp6);
		LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
		lp7.bottomMargin = Tool.dipToPx(4);
		layout.addView(starsLayout, lp7);
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp8.addRule(RelativeLayout.RIGHT_OF, 40000);
		// Centres the column vertically within the row's height, beside the top-aligned icon.
		lp8.addRule(RelativeLayout.CENTER_VERTICAL);
		lp8.leftMargin = Tool.dipToPx(4);
		lp8.rightMargin = Tool.dipToPx(4);
		addView(layout, lp8);
		
		// The button is added last and aligned to the parent's right, independent of the column.
		downloadButton = new CSButton(context);
		downloadButton.setText("下载");
		downloadButton.setId(40008);
		RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp9.rightMargin = Tool.dipToPx(4);
		lp9.topMargin = Tool.dipToPx(4);
		// The button's top margin ends at 12 dip, since this value replaces the 4 dip set just
		// before.
		lp9.topMargin = Tool.dipToPx(12);
		addView(downloadButton, lp9);
	}

}
