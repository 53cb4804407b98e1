package com.rendabex.sdk.module.battle.views;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.rendabex.sdk.net.image.ImageDisplayCallback;
import com.rendabex.sdk.util.CSLog;

/**
 * Same lookup as GridItemImageListener, with a different logging class for list items.
 */
final class ListItemImageListener implements ImageDisplayCallback {

    @Override
    public final void onImageLoaded(final Bitmap bitmap, final Object obj, final Object obj1,
            final View view) {

        String viewtag = (String) obj; // tag
        Integer imageId = (Integer) obj1; // 控件ID
        CSLog.debug(ListViewItemLayoutStyleThr.class, "loadImage", "viewtag:" + viewtag + "|imageid:"
                + imageId + "|view:" + view.getId());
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
                    // The search is kept within the tagged row so the id doesn't resolve to the
                    // same id in another row; if the tag is no longer found, the row has been
                    // reused and no image is set.
                    imageView = (ImageView) itemView.findViewById(imageId.intValue());
                } else {
                    imageView = null;
                }
            }
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
