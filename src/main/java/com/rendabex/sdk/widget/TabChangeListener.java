package com.rendabex.sdk.widget;

/** Told which tab of a {@link CSTab} the person picked. */
public interface TabChangeListener {
	void onTabSelected(int position);
}
