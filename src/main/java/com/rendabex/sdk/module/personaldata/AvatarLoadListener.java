/*
 * Takes a loaded bitmap, calls dismissAllDialogs on the activity, then puts the image in its
 * avatar view and makes that view visible.
 */
package com.rendabex.sdk.module.personaldata;

import android.graphics.Bitmap;
import android.view.View;

import com.rendabex.sdk.controller.view.BitmapCallback;

final class AvatarLoadListener implements BitmapCallback {
	
	private PersonalDataActivity activity;
	
	AvatarLoadListener(PersonalDataActivity act) {
		activity = act;
	}
	
	@Override
	public final void onBitmapReady(Bitmap bitmap) {
		activity.dismissAllDialogs();
		activity.avatarView.setImageBitmap(bitmap);
		activity.avatarView.setVisibility(View.VISIBLE);
	}
	
}
