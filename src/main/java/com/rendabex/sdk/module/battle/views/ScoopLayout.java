/*
 * Builds a one-line row in code, with an image button on the left and a short prompt text filling
 * the rest. The row is 35 dip high, or 30 dip with a smaller button margin when the screen is 240
 * wide. setButtonClickListener wires the button and clearContent empties it. The AttributeSet
 * constructor builds neither child, so both methods then do nothing.
 */
package com.rendabex.sdk.module.battle.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.controller.data.ClassInfo;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;

public class ScoopLayout extends LinearLayout {
	private Context context = null;

	private ImageButton button = null;

	private TextView textView = null;

	public ScoopLayout(Context context) {
		super(context);

		this.context = context;

		this.setOrientation(LinearLayout.HORIZONTAL);

		int itemHeight = Tool.dipToPx(35);
		if (MsgManager.getScreenWidth() == 240) {
			itemHeight = Tool.dipToPx(30);
		}

		LayoutParams layout_lp = new LayoutParams(LayoutParams.FILL_PARENT,
				itemHeight);
		layout_lp.gravity = Gravity.CENTER_VERTICAL;
		this.setLayoutParams(layout_lp);

		// The button sits in its own wrap-width wrapper, so the text view's weight of 1 takes all
		// the remaining width.
		LinearLayout linearLayout1 = new LinearLayout(this.context);
		LayoutParams LinearLayout1_lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		LinearLayout1_lp.gravity = Gravity.CENTER;
		linearLayout1.setLayoutParams(LinearLayout1_lp);

		button = new ImageButton(this.context);
		LayoutParams button_lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		int margins = Tool.dipToPx(10);
		if (MsgManager.getScreenWidth() == 240) {
			margins = Tool.dipToPx(5);
		}
		button_lp.setMargins(margins, 0, 0, 0);
		button_lp.gravity = Gravity.CENTER_VERTICAL;
		button.setLayoutParams(button_lp);
		button.setScaleType(ImageView.ScaleType.CENTER);
		button.setImageDrawable(Tool.loadDrawable("scoop.png"));

		linearLayout1.addView(button);

		this.addView(linearLayout1);

		textView = new TextView(this.context);
		textView.setTextColor(Color.DKGRAY);
		textView.setTextSize(14);

		// The prompt comes from the ClassInfo entry for the hosting context's class. If the lookup
		// throws or yields no message, the fixed default text is used instead.
		String message = null;
		try {
			message = ClassInfo.forClass(this.context.getClass()).message;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (message == null) {
			message = "试试手气,捞出好运";
		}

		textView.setText(message);
		textView.setLines(1);
		textView.setSingleLine(true);
		LayoutParams textLp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, 1.0f);
		textLp.setMargins(Tool.dipToPx(10), 0, 0, 0);
		textLp.gravity = Gravity.CENTER_VERTICAL;
		textView.setLayoutParams(textLp);

		this.addView(textView);
	}

	public ScoopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Removes the button image and drops the reference to the text view. The text view itself
	 * stays in the row with its text.
	 */
	public void clearContent() {
		if (button != null) {
			button.setImageDrawable(null);
		}
		if (textView != null) {
			textView = null;
		}
	}

	public void setButtonClickListener(View.OnClickListener listener) {
		if (button != null) {
			button.setOnClickListener(listener);
		}
	}
}
