/*
 * Mutable per-row picture state; bitmap stays null until a load stores one.
 */
package com.rendabex.sdk.controller.data;

import android.graphics.Bitmap;

/** The picture of one list row: the bitmap once loaded, and whether its load is under way. */
public final class GroupImageState {
	public Bitmap bitmap;
	public boolean loading;
}
