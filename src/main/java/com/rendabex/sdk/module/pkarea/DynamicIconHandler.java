/*
 * Receives loaded icon bitmaps for scrollList entries and caches each on its PkItem. When that
 * entry is on screen, the handler also shows the bitmap in the second or third dynamic row.
 */
package com.rendabex.sdk.module.pkarea;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.rendabex.sdk.controller.data.PkItem;

final class DynamicIconHandler extends Handler {

	private PkAreaActivity activity;
	DynamicIconHandler(PkAreaActivity activity) { this.activity = activity; }
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				String id = msg.getData().getString("id");
				Bitmap bitmap = (Bitmap)msg.obj;

				// The id must be a numeric index into scrollList. If it equals both shown indices,
				// only row 1 is updated because of the else-if.
				int index = Integer.parseInt(id);

				if (PkAreaActivity.scrollList.get(index) != null)
					((PkItem) PkAreaActivity.scrollList.get(index)).image = bitmap;

				if (index == activity.scrollShownIndex)
					((GameDynamicViewListItem) activity.listItems.get(1)).setIcon(bitmap);
				else if (index == activity.thirdShownIndex)
					((GameDynamicViewListItem) activity.listItems.get(2)).setIcon(bitmap);

				break;
		}
		
	}
}
