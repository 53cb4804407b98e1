/*
 * Runnable that restores the default banner text; WelcomeTitle runs it on the UI thread when
 * onNoticeFailed fires.
 */
package com.rendabex.sdk.module.welcome;

/**
 * 显示默认标题文字
 */
final class ShowDefaultTitle implements Runnable {
	private WelcomeTitle owner;

	@Override
	public final void run() {
		owner.titleText.setText("亲，快进入竞技场PK对手吧！");
	}

	public ShowDefaultTitle(WelcomeTitle owner) {
		this.owner = owner;
	}
};
