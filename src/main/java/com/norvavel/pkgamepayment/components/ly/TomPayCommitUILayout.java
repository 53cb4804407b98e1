/*
 * Follows the same pattern: a view tree built in code and sized from the ScreenResources unit,
 * floored at 8. The message starts with the submitted-and-checking text. The hint, field and
 * button start visible and empty here; the caller finds them by tag and decides which to show.
 */
package com.norvavel.pkgamepayment.components.ly;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.payment.alipay.ScreenResources;

/**
 * The prepaid-card result box: a title, the message, and a hint, field and button that
 * PayCommitTask hides, each view tagged with the Integer that PayCommitTask looks up.
 */
public class TomPayCommitUILayout extends LinearLayout {
	public TomPayCommitUILayout(Context context) {
		super(context);
		// E.g. unitSize 20 gives the title and info block 10 pixels of padding above and below.
		int unit = Math.max(ScreenResources.unitSize, 8);
		setOrientation(VERTICAL);
		setTag(0x7a000001);
		setBackgroundColor(Color.WHITE);

		TextView title = new TextView(context);
		title.setTag(0x7a000013);
		title.setText("充值卡支付");
		title.setTextColor(Color.WHITE);
		title.setBackgroundResource(ScreenResources.topBgId);
		title.setPadding(unit, unit / 2, unit, unit / 2);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout info = new LinearLayout(context);
		info.setOrientation(VERTICAL);
		info.setTag(0x7a000002);
		info.setPadding(unit, unit / 2, unit, unit / 2);
		TextView message = new TextView(context);
		message.setTag(0x7a000004);
		message.setText("尊敬的用户：\n 您的充值卡信息已提交，正在验证，结果将以通知告知。");
		message.setTextColor(Color.BLACK);
		info.addView(message);
		TextView hint = new TextView(context);
		hint.setTag(0x7a000009);
		hint.setTextColor(Color.DKGRAY);
		info.addView(hint);
		// The field and the button get no text or listener here; PayCommitTask sets what it needs.
		EditText input = new EditText(context);
		input.setTag(0x7a000010);
		info.addView(input);
		Button button = new Button(context);
		button.setTag(0x7a000011);
		button.setBackgroundResource(ScreenResources.pkBtnId);
		info.addView(button);
		addView(info, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView footer = new TextView(context);
		footer.setTag(0x7a000003);
		footer.setBackgroundResource(ScreenResources.bottomBgId);
		// A bar half a unit high that only carries the bottom background.
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, unit / 2));
	}
}
