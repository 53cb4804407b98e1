/*
 * Swaps one icon into whichever TopBar icon array matches the selected state, then asks TopBar to
 * redraw its tabs.
 */
package com.rendabex.sdk.controller.data;

import android.graphics.drawable.Drawable;

import com.rendabex.sdk.controller.view.TopBar;
import com.rendabex.sdk.util.Utility;

/** Puts a tab icon that has just arrived into the top bar's tabs and draws them again. */
public final class TabChangeCallback {
	private final TopBar topBar;

	public TabChangeCallback(TopBar topBar) {
		this.topBar = topBar;
	}

	void onIconLoaded(int index, boolean selected, Drawable icon) {
		String[] tabs = Utility.getTabs();
		Drawable[] shown = selected ? TopBar.getSelectedIcons(topBar) : TopBar.getNormalIcons(topBar);
		// Bounded by both lengths, so a tab list longer than the icon array can't index past it.
		// Every tab that maps to index gets the icon, not only the first.
		for (int i = 0; i < tabs.length && i < shown.length; i++) {
			if (ClassInfo.indexOf(tabs[i]) == index) {
				shown[i] = icon;
			}
		}
		// The refresh runs once after all matches, even when no tab matched.
		TopBar.refreshTabs(topBar);
	}
}
