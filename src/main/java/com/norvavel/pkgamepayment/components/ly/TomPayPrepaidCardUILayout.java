/*
 * Builds the card form in code: a title, a block of three label-and-field rows plus a button bar,
 * and a warning line beneath. Sizes come from the ScreenResources unit, floored at 8. The screen
 * finds every field, button and the warning by tag and attaches its own behaviour.
 */
package com.norvavel.pkgamepayment.components.ly;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvavel.payment.alipay.ScreenResources;

/**
 * The prepaid-card form: card type, card number and password rows, confirm and cancel buttons
 * and the warning line, each view tagged with the Integer that TomPayPrepaidCardUI looks up.
 */
public class TomPayPrepaidCardUILayout extends LinearLayout {
	public TomPayPrepaidCardUILayout(Context context) {
		super(context);
		int unit = Math.max(ScreenResources.unitSize, 8);
		setOrientation(VERTICAL);
		setTag(0x8a000001);
		setBackgroundColor(Color.WHITE);

		TextView title = new TextView(context);
		title.setTag(0x8a000003);
		title.setText("充值卡充值");
		title.setTextColor(Color.WHITE);
		title.setBackgroundResource(ScreenResources.topBgId);
		title.setPadding(unit, unit / 2, unit, unit / 2);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout window = new LinearLayout(context);
		window.setOrientation(VERTICAL);
		window.setTag(0x8a000002);
		window.setPadding(unit, unit / 2, unit, unit / 2);
		// The spinner opens its card-type choices as a dialog rather than a drop-down.
		window.addView(row(context, 0x8a000004, 0x8a000008, "卡类型：", new Spinner(context, Spinner.MODE_DIALOG), 0x8a000009));
		window.addView(row(context, 0x8a000005, 0x8a000010, "卡号：", new EditText(context), 0x8a000011));
		window.addView(row(context, 0x8a000006, 0x8a000012, "密码：", new EditText(context), 0x8a000013));
		LinearLayout buttons = new LinearLayout(context);
		buttons.setTag(0x8a000007);
		// Zero width with weight 1 splits the bar evenly between confirm and cancel.
		buttons.addView(button(context, 0x8a000015, "确定", ScreenResources.pkBtnId), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(button(context, 0x8a000016, "取消", ScreenResources.cancelBtnId), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		window.addView(buttons);
		addView(window, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView warning = new TextView(context);
		warning.setTag(0x8a000014);
		warning.setTextColor(Color.rgb(0xC6, 0x28, 0x28));
		warning.setPadding(unit, 0, unit, unit / 2);
		// GONE takes no space, so the form keeps its height until the screen shows a warning.
		warning.setVisibility(View.GONE);
		addView(warning, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The field gets its tag here, so callers pass it untagged. Zero width with weight 1 lets it
	 * take whatever width the label leaves.
	 */
	private static LinearLayout row(Context context, int tag, int labelTag, String text, View field, int fieldTag) {
		LinearLayout row = new LinearLayout(context);
		row.setTag(tag);
		TextView label = new TextView(context);
		label.setTag(labelTag);
		label.setText(text);
		label.setTextColor(Color.BLACK);
		row.addView(label);
		field.setTag(fieldTag);
		row.addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return row;
	}

	private static Button button(Context context, int tag, String text, int background) {
		Button button = new Button(context);
		button.setTag(tag);
		button.setText(text);
		button.setBackgroundResource(background);
		return button;
	}
}
