/*
 * Shows ad images that were loaded asynchronously. A message with what 0 carries a Bitmap in obj;
 * the bitmap is cached through Utility and then set on the owning DialogAdvertisement's imageView.
 */
package com.rendabex.sdk.controller.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.rendabex.sdk.util.Utility;

/**
 * 异步加载广告图片，如果加载完成 则显示图片
 *
 */
final class AdImageHandler extends Handler {
    private DialogAdvertisement dialog;

    AdImageHandler(DialogAdvertisement da) {
        dialog = da;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Other message codes are ignored.
        switch (msg.what) {
            case 0:
                int position = msg.arg1;
                Bitmap bitmap = (Bitmap)msg.obj;
                Utility.cacheBitmap(bitmap);
                dialog.imageView.setImageBitmap(bitmap);
                break;
        }
    }
}
