/*
 * Handles messages sent to the handler given to ImageLoader.loadImage. For what == 0, it stores
 * msg.obj as a Bitmap in the adapter's cache under the message's url, holding Utility.lock while
 * it does so, then binds the list again so rows pick the bitmap up.
 */
package com.rendabex.sdk.module.rendabex;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.rendabex.sdk.util.Utility;

final class ImageCallbackHandler extends Handler {
    private HotGameAdapter2 adapter;

    ImageCallbackHandler(HotGameAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            synchronized (Utility.lock) {
                String iconUrl = msg.getData().getString("url");
                if (iconUrl != null && adapter.imageCache != null) {
                    adapter.imageCache.putBitmap(iconUrl, (Bitmap) msg.obj);
                }
            }

            // Runs even when nothing was stored; other message codes are ignored.
            adapter.notifyDataSetChanged();
        }
    }
}
