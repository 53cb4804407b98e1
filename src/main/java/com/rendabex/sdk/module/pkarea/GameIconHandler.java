/*
 * Receives loaded bitmaps for bannerList entries and caches each on its BannerData. It shows the
 * bitmap in the first dynamic row when that banner is the one on screen.
 */
package com.rendabex.sdk.module.pkarea;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.rendabex.sdk.controller.data.BannerData;

final class GameIconHandler extends Handler {

	private PkAreaActivity activity;
	GameIconHandler(PkAreaActivity activity) { this.activity = activity; }
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				String id = msg.getData().getString("id");
				Bitmap bitmap = (Bitmap)msg.obj;

				// The id must parse as an index into bannerList; here the row is updated only when
				// that list slot is non-null.
				int index = Integer.parseInt(id);
				if (PkAreaActivity.bannerList.get(index) != null) {
					((BannerData) PkAreaActivity.bannerList.get(index)).image = bitmap;
					if (index == activity.firstShownIndex)
						((GameDynamicViewListItem) activity.listItems.get(0)).setIcon(bitmap);
				}
				break;
		}
		
	}
}
