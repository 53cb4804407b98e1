/*
 * Passes the container's current bitmap to that container's listener through onBitmapReady when
 * run.
 */
package com.rendabex.sdk.controller.view;

/**
 * 将当前头像图片交给监听器更新显示的Runnable
 * 
 */
final class AvatarRefreshRunnable implements Runnable {

	private UserPicView view;

	AvatarRefreshRunnable(UserPicView container) {
		this.view = container;
	}

	@Override
	public final void run() {
		this.view.listener.onBitmapReady(this.view.bitmap);
	}
}
