/*
 * Receives finished avatar loads and caches them for the friend adapter. A message whose what is 0
 * carries the row position in arg1, the bitmap in obj, and the entry id and URL in its data
 * bundle.
 */
package com.rendabex.sdk.module.myfriends;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;

final class ImageLoadHandler extends Handler {

    private FriendListAdapter adapter;

    ImageLoadHandler(final FriendListAdapter adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public final void handleMessage(final Message msg) {
        int captureWhat = 0;
        if (msg.what == captureWhat) {
            int position = msg.arg1;
            Bitmap roundImg = (Bitmap) msg.obj;
            String taskId = msg.getData().getString("id");
            String urlKey = msg.getData().getString("url");

            if (position < this.adapter.getCount()) {
                // The id check drops a bitmap whose row now holds a different entry than the one
                // requested.
                if (((DownloadTaskInfo) this.adapter
                        .getItem(position)).id.equals(taskId)
                        && this.adapter.imageCache != null) {
                    this.adapter.imageCache.putBitmap(urlKey, roundImg);
                }
                // The list is refreshed only while no page request is running.
                if (!this.adapter.state.requesting) {
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
