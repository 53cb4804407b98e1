/*
 * Builds the view tree in code instead of from XML, with every size derived from one unit taken
 * from ScreenResources and floored at 8. The rows hold no text of their own: the screen finds each
 * label by its tag and fills in the option labels. The rows are clickable so the screen can attach
 * listeners to them.
 */
package com.norvavel.pkgamepayment.components.ly;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.payment.alipay.ScreenResources;

/**
 * The Alipay amount choice: a title bar and five option rows (icon and label), each view tagged
 * with the Integer that TomPayAlipay_SelectUI looks up.
 */
public class TomPayAlipay_SelectUILayout extends LinearLayout {
	private static final int[] ROWS = {0x5a000026, 0x5a000027, 0x5a000028, 0x5a000029, 0x5a000030};

	public TomPayAlipay_SelectUILayout(Context context) {
		super(context);
		// With unitSize 0, unit is 8, which gives 8×8 icons and vertical padding of 4. With 24,
		// icons are 24 and padding 12.
		int unit = Math.max(ScreenResources.unitSize, 8);
		setOrientation(VERTICAL);
		setTag(0x5a000001);
		setBackgroundColor(Color.WHITE);

		TextView title = new TextView(context);
		title.setTag(0x5a000003);
		title.setText("支付宝充值：请选择充值金额");
		title.setTextColor(Color.WHITE);
		title.setBackgroundResource(ScreenResources.topBgId);
		title.setPadding(unit, unit / 2, unit, unit / 2);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout options = new LinearLayout(context);
		options.setOrientation(VERTICAL);
		options.setTag(0x5a000002);
		for (int i = 0; i < ROWS.length; i++) {
			LinearLayout row = new LinearLayout(context);
			row.setTag(ROWS[i]);
			row.setClickable(true);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(unit, unit / 2, unit, unit / 2);
			ImageView icon = new ImageView(context);
			icon.setImageResource(ScreenResources.listIconId);
			row.addView(icon, new LayoutParams(unit, unit));
			TextView label = new TextView(context);
			// Label tags are consecutive: row i gets the first label tag plus i, e.g. the third
			// row's label gets the first plus 2.
			label.setTag(0x5a000021 + i);
			label.setTextColor(Color.BLACK);
			label.setPadding(unit / 2, 0, 0, 0);
			row.addView(label);
			options.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		addView(options, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView footer = new TextView(context);
		footer.setTag(0x5a000018);
		footer.setBackgroundResource(ScreenResources.bottomBgId);
		// A bar half a unit high with no text, e.g. 4 pixels at the minimum unit.
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, unit / 2));
	}
}
