/*
 * Draws a loaded bitmap into the ImageView that the tag and optional integer id select inside the
 * container, logging under PlayerAdapter.
 */
package com.rendabex.sdk.module.battle;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.rendabex.sdk.net.image.ImageDisplayCallback;
import com.rendabex.sdk.util.CSLog;

final class PlayerImageCallback implements ImageDisplayCallback {
	
	@Override
	public final void onImageLoaded(Bitmap bitmap, Object tag, Object imageid,
			View container) {
		String viewtag = (String) tag;
		Integer image = (Integer) imageid;

		CSLog.info(PlayerAdapter.class, "loadImage", "viewtag:" + viewtag
				+ "|imageid:" + image + "|view:" + container.getId());

		// Nothing is drawn for a null bitmap or when no view carries the tag any more.
		if (bitmap != null) {
			ImageView imgView = null;
			if (image == null) {
				imgView = (ImageView) container.findViewWithTag(viewtag);
			} else {
				View v = container.findViewWithTag(viewtag);
				if (v != null) {
					imgView = (ImageView) v.findViewById(image);
				} else {
					imgView = null;
				}
			}
			if (imgView != null) {
				imgView.setImageBitmap(bitmap);
			}
		}
	}

}
