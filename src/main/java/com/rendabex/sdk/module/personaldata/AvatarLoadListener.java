package com.rendabex.sdk.module.personaldata;

import android.graphics.Bitmap;
import android.view.View;

import com.rendabex.sdk.controller.view.BitmapLoadListener;

final class AvatarLoadListener implements BitmapLoadListener {
	
	private PersonalDataActivity activity;
	
	AvatarLoadListener(PersonalDataActivity act) {
		activity = act;
	}
	
	/**
	 * Hides the progress dialog and shows the loaded avatar.
	 */
	@Override
	public final void onLoaded(Bitmap bitmap) {
		activity.dismissDialog();
		activity.avatarView.setImageBitmap(bitmap);
		activity.avatarView.setVisibility(View.VISIBLE);
	}
	
}
