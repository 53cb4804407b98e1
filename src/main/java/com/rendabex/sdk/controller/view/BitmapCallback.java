/*
 * Single-method callback that is handed the bitmap UserPicView applied.
 */
package com.rendabex.sdk.controller.view;

import android.graphics.Bitmap;

/** Told the avatar that UserPicView has just set. */
public interface BitmapCallback {
	void onBitmapReady(Bitmap bitmap);
}
