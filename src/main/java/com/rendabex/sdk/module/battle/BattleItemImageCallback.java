/*
 * Receives finished image loads for battle rows and draws each bitmap into the matching ImageView,
 * found inside the container by the row tag and an optional view id.
 */
package com.rendabex.sdk.module.battle;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.rendabex.sdk.net.image.ImageDisplayCallback;
import com.rendabex.sdk.util.CSLog;

final class BattleItemImageCallback implements ImageDisplayCallback {
	
	@Override
	public final void onImageLoaded(Bitmap image, Object tag, Object id,
			View container) {
		String viewtag = (String) tag;
		Integer imageid = (Integer) id;
		
		CSLog.info(BattleItemAdapter.class, "mCallback", "loadImage viewtag:"
				+ viewtag + "|imageid:" + imageid + "|view:"
				+ container.getId());
		
		if (image != null) {
			ImageView imgView = null;
			// A null id means the tagged view is itself the image view. Otherwise the tag finds
			// the row and the id finds the slot inside it. A null bitmap changes nothing.
			if (imageid == null) {
				imgView = (ImageView) container.findViewWithTag(viewtag);
			} else {
				View v = container.findViewWithTag(viewtag);
				if (v != null) {
					imgView = (ImageView) v.findViewById(imageid);
				} else {
					// If the row has been recycled away, the image is not shown in any row.
					imgView = null;
				}
			}
			if (imgView != null) {
				imgView.setImageBitmap(image);
			}
		}
	}
	
}
