/*
 * Builds a dialog without a window title whose single vertical layout stacks a title, a message, a
 * content area for a caller's view, and a row of two equal-width buttons. Every part starts GONE
 * and becomes visible only when its setter is called, so an unused part takes no space. The
 * setters only change views the constructor already created.
 */
package com.rendabex.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's dialog: a title, a message or a view, and up to two buttons. A button only runs its
 * listener; the listener closes the dialog when it means to.
 */
public class PkDialog extends Dialog {
	private final TextView titleView;
	private final TextView messageView;
	private final LinearLayout content;
	private final Button positiveButton;
	private final Button negativeButton;

	public PkDialog(Context context) {
		super(context);
		// Must come before setContentView, because Android rejects window features that are
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 10 dp in pixels, used for the outer padding and for the gaps above and below the
		// message; at density 3.0 this is 30 px.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);
		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(18);
		titleView.setVisibility(View.GONE);
		root.addView(titleView);
		messageView = new TextView(context);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setTextSize(15);
		messageView.setPadding(0, pad, 0, pad);
		messageView.setVisibility(View.GONE);
		root.addView(messageView);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		root.addView(content);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// The buttons get the platform ids button1 and button2, so code can look them up with
		// findViewById using those ids.
		positiveButton = button(context, buttons, android.R.id.button1);
		negativeButton = button(context, buttons, android.R.id.button2);
		root.addView(buttons);
		// MATCH_PARENT lets the root fill the window width, while WRAP_CONTENT makes its height
		// follow whichever parts are visible.
		setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private static Button button(Context context, LinearLayout row, int id) {
		Button button = new Button(context);
		button.setId(id);
		button.setVisibility(View.GONE);
		// Width 0 with weight 1 splits the row evenly between the visible buttons; a GONE button
		// takes no share, so a lone button fills the whole row.
		row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		// Only null hides the title; an empty string leaves the view visible.
		titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
	}

	public void setMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
	}

	/** Shows the view in the dialog's own LinearLayout, in place of what was there. */
	public void setView(View view) {
		content.removeAllViews();
		if (view != null) {
			// A view that still has a parent is detached first, because addView throws for a child
			// that already has one.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			content.addView(view);
		}
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveButton.setText(text);
		// Calling this again replaces both the text and the listener.
		positiveButton.setOnClickListener(listener);
		positiveButton.setVisibility(View.VISIBLE);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setOnClickListener(listener);
		negativeButton.setVisibility(View.VISIBLE);
	}
}
