/*
 * Builds the message detail screen in code as a vertical stack: a title, a divider image, the
 * content text and a right-aligned button, all over the content background. Callers fill it
 * through setTitle and setContent, attach the button's action with setButtonClickListener, or
 * remove the button row with hideButton.
 */
package com.rendabex.sdk.module.messagelist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSButton;

public class MessageListDetailView extends LinearLayout {

	private TextView titleView;
	private TextView contentView;
	private RelativeLayout buttonContainer;
	private CSButton detailButton;

	public MessageListDetailView(Context context) {
		super(context);
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		
		titleView = new TextView(getContext());
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(18);
		// The title and content rows share the same dipToPx(5) left and top margins, so their text
		// lines up.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(Tool.dipToPx(5), Tool.dipToPx(5), 0, 0);
		this.addView(titleView, params);
		
		ImageView line = new ImageView(getContext());
		line.setBackgroundDrawable(Tool
				.loadDrawable("division_line.png"));
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lineParams.setMargins(Tool.dipToPx(2), Tool.dipToPx(5), Tool.dipToPx(2), 0);
		this.addView(line, lineParams);
		
		contentView = new TextView(getContext());
		contentView.setTextColor(Color.BLACK);
		contentView.setTextSize(16);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.setMargins(Tool.dipToPx(5), Tool.dipToPx(5), 0, 0);
		this.addView(contentView, params2);
		
		buttonContainer = new RelativeLayout(getContext());
		buttonContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// This top padding of 50 is what separates the button from the content. It belongs to the
		// container, so it goes away with hideButton.
		buttonContainer.setPadding(0, Tool.dipToPx(50), 0, 0);
		
		detailButton = new CSButton(getContext());
		detailButton.setText("立即查看");
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// ALIGN_PARENT_RIGHT with an 8-unit right margin keeps the button at the right edge of the
		// full-width row.
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params3.setMargins(0, 0, Tool.dipToPx(8), 0);
		buttonContainer.addView(detailButton, params3);
		
		this.addView(buttonContainer);
		
		this.setBackgroundDrawable(Tool.getContentBackground());
		
	}

	public final void hideButton(){
		// GONE rather than INVISIBLE, so the row, padding included, takes no space in the layout.
		buttonContainer.setVisibility(View.GONE);
	}
	
	public final void setButtonClickListener(android.view.View.OnClickListener listener) {
		detailButton.setOnClickListener(listener);
	}

	public final void setContent(String text) {
		// Both fields are assigned in the constructor, so these checks pass for any constructed
		// view.
		if (contentView != null) {
			contentView.setText(text);
		}
	}

	public final void setTitle(String text) {
		if (titleView != null) {
			titleView.setText(text);
		}
	}
}
