/*
 * Shows a single centred line with the user's balance; the text stays empty until setBalance is
 * called.
 */
package com.rendabex.sdk.controller.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;

public class ChargingSuccessRemind extends LinearLayout {
	private LinearLayout row;
	private TextView balanceText;
	
	public ChargingSuccessRemind(Context context) {
		super(context);
		setLayoutParams(new LayoutParams(270, LayoutParams.WRAP_CONTENT));
		setPadding(Tool.dipToPx(10), Tool.dipToPx(5), Tool.dipToPx(10), Tool.dipToPx(10));  
		setOrientation(LinearLayout.VERTICAL);
		
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT, 1.0f);
		param.gravity = Gravity.CENTER_VERTICAL;
		// This overwrites the previous assignment, so the text gravity ends up as
		// CENTER_HORIZONTAL only.
		param.gravity = Gravity.CENTER_HORIZONTAL;

		row = new LinearLayout(getContext());
		row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.HORIZONTAL);
		
		balanceText = new TextView(getContext());
		balanceText.setTextSize(14.0f);
		balanceText.setTextColor(0xFF000000);
		row.addView(balanceText, param);
		addView(row, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public final void setBalance(String balance) {
		// Example: setBalance("35") shows a balance of 35 T coins.
		balanceText.setText("你当前余额 " + balance + " T币.");
	}
}
