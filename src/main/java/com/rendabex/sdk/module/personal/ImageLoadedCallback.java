/*
 * Bitmap callback that ignores the bitmap it gets. Instead it asks the profile view to load the
 * avatar of the UserInfo captured at construction.
 */
package com.rendabex.sdk.module.personal;

import android.graphics.Bitmap;

import com.rendabex.sdk.controller.view.BitmapCallback;
import com.rendabex.sdk.controller.data.UserInfo;

final class ImageLoadedCallback implements BitmapCallback {
    private PersonalActivity activity;
    private final UserInfo userInfo;

    ImageLoadedCallback(PersonalActivity activity, UserInfo userInfo) {
	super();
	this.activity = activity;
	this.userInfo = userInfo;
    }

    @Override
    public final void onBitmapReady(Bitmap bmp) {
	// userInfo must be non-null here, because its avatar field is read on each call.
	activity.view.loadAvatar(this.userInfo.avatar);
    }
}
