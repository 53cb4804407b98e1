/*
 * Gives the SDK a Spinner subclass it creates in code from a context alone.
 */
package com.rendabex.sdk.widget;

import android.content.Context;
import android.widget.Spinner;

/** The SDK's Spinner, built in code. */
public class CSSpinner extends Spinner {
	public CSSpinner(Context context) {
		super(context);
	}
}
