/*
 * Receives an asynchronously downloaded Bitmap and sets it as the head image of the activity's
 * userInfoView, skipping it when that view is null.
 */
package com.rendabex.sdk.module.pkarea;

import android.graphics.Bitmap;

import com.rendabex.sdk.controller.view.BitmapCallback;

/**
 * 异步图片下载回调
 */
final class PkAreaImageCallback implements BitmapCallback {
	private PkAreaActivity activity;

	PkAreaImageCallback(PkAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBitmapReady(Bitmap image) {
		if (activity.userInfoView != null) {
			activity.userInfoView.setHeadImage(image);
		}
	}
}
