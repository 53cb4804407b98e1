/*
 * Shows a single line that scrolls endlessly as a marquee when its text is too long, even when the
 * view has no real focus.
 */
package com.rendabex.sdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/** A one-line text that scrolls when it is too long: it counts as focused, so the marquee runs. */
public class CSMarqueeTextView extends TextView {
	public CSMarqueeTextView(Context context) {
		super(context);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee forever instead of stopping after a fixed number of passes.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
