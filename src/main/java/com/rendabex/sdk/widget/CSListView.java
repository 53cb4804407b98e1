/*
 * Gives the SDK a ListView subclass it creates in code from a context alone.
 */
package com.rendabex.sdk.widget;

import android.content.Context;
import android.widget.ListView;

/** The SDK's ListView, built in code. */
public class CSListView extends ListView {
	public CSListView(Context context) {
		super(context);
	}
}
