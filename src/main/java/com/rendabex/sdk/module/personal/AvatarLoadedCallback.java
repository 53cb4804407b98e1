/*
 * Receives the bitmap picked in the picker that AvatarClickListener opens. It closes every dialog
 * on the activity, then puts the bitmap into the profile's avatar view.
 */
package com.rendabex.sdk.module.personal;

import android.graphics.Bitmap;
import android.view.View;

import com.rendabex.sdk.controller.view.BitmapCallback;

final class AvatarLoadedCallback implements BitmapCallback {

    private AvatarClickListener listener;

    AvatarLoadedCallback(AvatarClickListener listener) {
	super();
	this.listener = listener;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
	listener.activity.dismissAllDialogs();
	listener.activity.view.avatarView.setImageBitmap(bitmap);
	// Visibility is set after the image, so the picked avatar shows whatever state the view was in
	// before.
	listener.activity.view.avatarView.setVisibility(View.VISIBLE);
    }
}
