/*
 * Puts a loaded bitmap into the view found by tag under the parent. When imageId is null, the
 * tagged view itself is the ImageView; otherwise the ImageView is the child with that id. A null
 * bitmap, or a tag that is no longer present, leaves every view unchanged.
 */
package com.rendabex.sdk.module.pkarea;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.rendabex.sdk.net.image.ImageDisplayCallback;
import com.rendabex.sdk.util.CSLog;

final class ListImageCallback implements ImageDisplayCallback {
    @Override
    public final void onImageLoaded(Bitmap bitmap, Object tag,
            Object imageId, View parent) {
        // The log line reads tag as a String and imageId as an Integer, and it runs before the
        // null-bitmap check.
        CSLog.debug(GameListAdapter.class, "mCallback", "loadImage viewtag:" + (String) tag + "|imageid:" + (Integer) imageId + "|view:" + parent.getId());
        if (bitmap != null) {
        	ImageView iv = null;
            if(imageId == null)
            {
            	iv = (ImageView)parent.findViewWithTag((String)tag);
            }
            else
            {
	            // With GameListAdapter's values, this finds the row tagged with the item's
	            // getDate() value and then its icon, id 752.
	            View taggedView = parent.findViewWithTag((String)tag);
	            if (taggedView != null) {
	                iv = (ImageView) taggedView.findViewById((Integer) imageId);
	            } else {
	            	iv = null;
	            }
            }
            if (iv != null)
            	iv.setImageBitmap(bitmap);
        }
    }
}
