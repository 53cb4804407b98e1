/*
 * Gives the SDK a Button subclass it creates in code from a context alone.
 */
package com.rendabex.sdk.widget;

import android.content.Context;
import android.widget.Button;

/** The SDK's Button, built in code. */
public class CSButton extends Button {
	public CSButton(Context context) {
		super(context);
	}
}
