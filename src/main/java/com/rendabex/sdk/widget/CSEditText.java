/*
 * Gives the SDK an EditText subclass it creates in code from a context alone.
 */
package com.rendabex.sdk.widget;

import android.content.Context;
import android.widget.EditText;

/** The SDK's EditText, built in code. */
public class CSEditText extends EditText {
	public CSEditText(Context context) {
		super(context);
	}
}
