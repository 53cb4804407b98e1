/*
 * Receives loaded icons and shows a bitmap in the activity's status view only when id matches the
 * gameId of the last entry in gameDataList. An empty or null list ignores every bitmap.
 */
package com.rendabex.sdk.module.pkarea;

import android.graphics.Bitmap;

public class ImageLoadCallback {
    final PkAreaActivity activity;

    ImageLoadCallback(PkAreaActivity activity) {
        this.activity = activity;
    }

    public final void onImageLoaded(Bitmap bitmap, String id) {
        if ((activity.gameDataList != null) && (!activity.gameDataList.isEmpty())) {
            GameEntry entry = (GameEntry) activity.gameDataList.get(-1 + activity.gameDataList.size());
            if (id.equals(entry.gameId))
            {
            	activity.statusView.setIconBitmap(bitmap);
            }
        }
    }
}
