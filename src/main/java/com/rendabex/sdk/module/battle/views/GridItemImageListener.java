/*
 * Puts a loaded bitmap into an ImageView under the given root view. It finds the view by the
 * string tag alone, or, when an id is supplied, by that id inside the view carrying the tag.
 */
package com.rendabex.sdk.module.battle.views;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.rendabex.sdk.net.image.ImageDisplayCallback;
import com.rendabex.sdk.util.CSLog;

final class GridItemImageListener implements ImageDisplayCallback {

    @Override
    public final void onImageLoaded(final Bitmap bitmap, final Object obj, final Object obj1,
            final View view) {

        String viewtag = (String) obj; // tag
        Integer imageId = (Integer) obj1; // 控件ID
        CSLog.debug(GridViewItemLayoutStyleTwo.class, "loadImage", "viewtag:" + viewtag + "|imageid:"
                + imageId + "|view:" + view.getId());
        // A null bitmap leaves every view untouched.
        if (bitmap != null) {

            ImageView imageView = null;
            if (imageId == null) {
                // 没有ID，按tag查找
                imageView = (ImageView) view.findViewWithTag(viewtag);
            } else {
                // 有ID
                View itemView = view.findViewWithTag(viewtag);

                // 这里要判断一下，控件是否还在
                if (itemView != null) {
                    imageView = (ImageView) itemView.findViewById(imageId.intValue());
                } else {
                    // No view carries the tag any more, so the id is searched across the whole
                    // root view instead, and the bitmap goes to the first match found there.
                    imageView = (ImageView) view.findViewById(imageId.intValue());
                }
            }
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
