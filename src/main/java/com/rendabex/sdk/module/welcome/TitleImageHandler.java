/*
 * Handler given to ImageLoader.load by WelcomeTitle; only messages with what 0, whose obj is a
 * Bitmap, update the title's icon view.
 */
package com.rendabex.sdk.module.welcome;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 收到加载完成的图片后显示到标题图标上
 */
final class TitleImageHandler extends Handler {
	
	private WelcomeTitle owner;
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			final Bitmap bm = (Bitmap) msg.obj;
			owner.iconView.setImageBitmap(bm);
		}
	}
	
	public TitleImageHandler(WelcomeTitle title) {
		owner = title;
	}
}
