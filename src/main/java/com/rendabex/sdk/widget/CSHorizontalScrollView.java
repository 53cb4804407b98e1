/*
 * Gives the SDK a HorizontalScrollView subclass it creates in code from a context alone.
 */
package com.rendabex.sdk.widget;

import android.content.Context;
import android.widget.HorizontalScrollView;

/** The SDK's HorizontalScrollView, built in code. */
public class CSHorizontalScrollView extends HorizontalScrollView {
	public CSHorizontalScrollView(Context context) {
		super(context);
	}
}
