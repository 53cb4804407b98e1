/*
 * Receives a downloaded avatar bitmap in a message (what 0, arg1 index, obj bitmap), shows it in
 * picView's matching header ImageView and saves it as a JPEG in Utility.cacheDir. The work runs on
 * the thread of the Looper this Handler is bound to.
 */
package com.rendabex.sdk.controller.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 当用户取到图像了，会在异步中发送消息，之后，通过这里显示。
 * 
 */
final class UserPicHandler extends Handler {
	private UserPicView picView;

	UserPicHandler(UserPicView view) {
		this.picView = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages with any other what value are ignored.
		if (msg.what == 0) { 
			int index = msg.arg1;
			Bitmap bmp = (Bitmap) msg.obj; 
			CSLog.debug(UserPicView.class, index + " finish");
			// Indexes beyond the header list are dropped without display or caching.
			if (index < picView.headerViews.size()) {
				ImageView iv = (ImageView) picView.headerViews.get(index);
				iv.setImageBitmap(bmp);
				
				// Example: index 3 is written to head_3.jpg, replacing any earlier file.
				File file = new File(Utility.cacheDir,  "head_" + index
						+ ".jpg");
				if (file.exists()) {
					file.delete();
				}
				try {
					file.getParentFile().mkdirs();
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					// Quality 100 keeps the most detail JPEG allows. An IOException is only
					// printed, so the image stays shown even if caching fails.
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
