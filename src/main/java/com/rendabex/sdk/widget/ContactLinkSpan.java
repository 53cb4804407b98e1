/*
 * A ClickableSpan that stores a context and an intent, and starts that intent through the stored
 * context whenever its text is clicked.
 */
package com.rendabex.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/** A link in a text that opens the given intent. */
public class ContactLinkSpan extends ClickableSpan {
	private final Context context;
	private final Intent intent;

	public ContactLinkSpan(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void onClick(View widget) {
		// The clicked widget is not used, so the span opens the same intent wherever it is
		// attached.
		context.startActivity(intent);
	}
}
