/*
 * Routes the avatar source list: row 0 starts the container's camera capture, row 1 opens a
 * chooser for any image type, and other rows do nothing.
 */
package com.rendabex.sdk.controller.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rendabex.sdk.util.Tool;

/**
 * 选择头像来源（拍照或本地图片）列表项点击时的监听器
 * 
 */
final class AvatarSourceListener implements
		android.widget.AdapterView.OnItemClickListener {

	private UserPicView view;

	AvatarSourceListener(UserPicView container) {
		this.view = container;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		switch(position){
		case 0://拍照
			// With no SD card only a toast is shown and the camera is never started.
			if(!Tool.hasSdCard()){//sd卡不可用
				Tool.showToast("没有sd卡，无法启动相机");
				return;
			}
			this.view.takePhoto();
			break;
		case 1://本地选择
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction("android.intent.action.GET_CONTENT");
			// The chooser result comes back under request code 182, and the context must be an
			// Activity for the cast to succeed.
			intent = Intent.createChooser(intent, "选择图片");
			((Activity) this.view.getContext()).startActivityForResult(intent,
					182);
			break;
		}
	}
}
