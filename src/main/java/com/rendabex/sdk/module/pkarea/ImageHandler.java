/*
 * Receives messages whose what is 0, stores the bitmap in msg.obj on the owning GameEntry, and
 * passes it, with the "id" string from the message data, to the entry's load callback if one is
 * set.
 */
package com.rendabex.sdk.module.pkarea;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {
    private GameEntry owner;

    ImageHandler(GameEntry entry) {
        this.owner = entry;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            Bitmap bitmap = (Bitmap) msg.obj;
            owner.iconBitmap = bitmap;
            String id = msg.getData().getString("id");
            if (owner.loadCallback != null)
            {
                owner.loadCallback.onImageLoaded(bitmap, id);
            }
        }
    }
}
