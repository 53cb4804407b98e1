/*
 * Runnable that restores the default banner text on the UI thread after WelcomeTitle receives
 * onNoticeError.
 */
package com.rendabex.sdk.module.welcome;

/**
 * 加载出错时显示默认标题文字
 */
final class ShowDefaultTitleOnError implements Runnable {

	private WelcomeTitle owner;

	@Override
	public final void run() {
		owner.titleText.setText("亲，快进入竞技场PK对手吧！");
	}

	public ShowDefaultTitleOnError(WelcomeTitle owner) {
		this.owner = owner;
	}

}
