/*
 * Receives image results for HotGameAdapter: a message with what 0 carries a Bitmap in obj and its
 * URL under "url". The bitmap is cached and the list is refreshed.
 */
package com.rendabex.sdk.module.rendabex;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.rendabex.sdk.util.Utility;

final class AdapterImageHandler extends Handler {
	private HotGameAdapter adapter;
	
	AdapterImageHandler (HotGameAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final void handleMessage (Message msg){
		if (msg.what == 0){
			synchronized (Utility.lock){
				String imageUrl = msg.getData ().getString ("url");
				// imageCache is null after release(), so results that arrive late are dropped
				// instead of cached.
				if (imageUrl != null && adapter.imageCache != null){
					adapter.imageCache.putBitmap (imageUrl, (Bitmap) msg.obj);
				}
			}
			adapter.notifyDataSetChanged ();
		}
	}
}
