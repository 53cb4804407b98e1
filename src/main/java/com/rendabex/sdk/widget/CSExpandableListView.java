/*
 * Gives the SDK an ExpandableListView subclass it creates in code from a context alone.
 */
package com.rendabex.sdk.widget;

import android.content.Context;
import android.widget.ExpandableListView;

/** The SDK's ExpandableListView, built in code. */
public class CSExpandableListView extends ExpandableListView {
	public CSExpandableListView(Context context) {
		super(context);
	}
}
