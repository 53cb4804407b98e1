/*
 * Handles a tap on one avatar choice: shows a progress message, decodes the cached image
 * head_<index>.jpg from Utility.cacheDir and passes it, with an avatar id, to the container's
 * selectHeader.
 */
package com.rendabex.sdk.controller.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.data.PicItem;
import com.rendabex.sdk.module.launch.RendaBexInterface;
import com.rendabex.sdk.util.Utility;

import java.io.File;

/**
 * 选择本地头像文件并上传的Click监听
 * 
 */
final class AvatarFileClickListener implements View.OnClickListener {

	private UserPicView view;
	private final int index;

	AvatarFileClickListener(UserPicView container, int index) {
		this.view = container;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		// Progress goes to the hosting ActivityController when there is one, otherwise to the
		// RendaBexInterface instance.
		if (this.view.getContext() instanceof ActivityController) {
			((ActivityController) this.view.getContext())
					.showProgress("正在修改头像,请稍后...");
		} else {
			RendaBexInterface.getInstance(this.view.getContext()).showProgress(
					"正在修改头像,请稍后...");
		}

		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
		// that null goes to selectHeader unchanged.
		Bitmap image = BitmapFactory.decodeFile(new File(Utility.cacheDir,
				"head_" + this.index + ".jpg").getPath());

		// An index inside picItems uses that item's picId; any other index becomes id index + 1,
		// e.g. index 3 with two items gives 4.
		if (this.index < this.view.picItems.size()) {
			this.view.selectHeader(image,
							((PicItem) this.view.picItems.get(this.index)).picId);
		} else {
			this.view.selectHeader(image,
					this.index + 1);
		}
	}
}
