/*
 * Handler that puts a loaded bitmap on a task row's icon.
 */
package com.rendabex.sdk.module.taskwall;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

final class TaskImageHandler extends Handler {
    private TaskViewItem item;

    TaskImageHandler(TaskViewItem item) {
        this.item = item;
    }

    /**
     * Only messages whose what is 0 are handled. A null obj leaves the icon as it is, and
     * otherwise the bitmap is wrapped in a BitmapDrawable and set as the icon view's background.
     */
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            BitmapDrawable drawable = null;
            if (msg.obj != null) {
                drawable = new BitmapDrawable((Bitmap) msg.obj);
            }
            if (drawable != null) {
                this.item.iconView.setBackgroundDrawable(drawable);
            }
        }
    }
}
