/*
 * Builds one chat-bubble row in code and gives its children fixed ids, so an adapter can find them
 * in a recycled row. Only viewType 2 aligns right; any other value aligns left.
 */
package com.rendabex.sdk.module.leavemessage.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;

/**
 * One row of the message board: a full-width row (id 251658243, its gravity puts the bubble left
 * or right) holding the bubble (id 251658244, background bgResId) with the text (id 251658241,
 * at most maxWidth wide) above the time (id 251658242). viewType 2 is the current user's own
 * message (right side), 1 someone else's (left side).
 */
public class MsgItemLayoutTwo extends LinearLayout {

	public MsgItemLayoutTwo(Context context, int maxWidth, int viewType, int bgResId) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout row = new LinearLayout(context);
		row.setId(251658243);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(viewType == 2 ? Gravity.RIGHT | Gravity.CENTER_VERTICAL
				: Gravity.LEFT | Gravity.CENTER_VERTICAL);
		row.setPadding(Tool.dipToPx(4), Tool.dipToPx(4), Tool.dipToPx(4), Tool.dipToPx(4));

		LinearLayout bubble = new LinearLayout(context);
		bubble.setId(251658244);
		bubble.setOrientation(LinearLayout.VERTICAL);
		bubble.setPadding(Tool.dipToPx(10), Tool.dipToPx(6), Tool.dipToPx(10), Tool.dipToPx(6));
		// A bgResId of 0 or less leaves the bubble without a background, since 0 is never a valid
		// resource id.
		if (bgResId > 0) {
			bubble.setBackgroundResource(bgResId);
		}

		TextView content = new TextView(context);
		content.setId(251658241);
		// maxWidth is in pixels and caps the text width, so long messages wrap inside the bubble.
		content.setMaxWidth(maxWidth);
		content.setTextSize(14);
		content.setTextColor(Color.BLACK);
		bubble.addView(content);

		TextView time = new TextView(context);
		time.setId(251658242);
		time.setTextSize(10);
		time.setTextColor(Color.DKGRAY);
		bubble.addView(time);

		// The bubble wraps its content, which lets the row's gravity push it to the left or right
		// edge.
		row.addView(bubble, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}
