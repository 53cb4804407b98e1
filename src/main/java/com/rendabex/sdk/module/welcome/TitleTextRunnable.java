/*
 * Carries banner text from a response callback to the UI thread, where it is set on the title's
 * text view.
 */
package com.rendabex.sdk.module.welcome;

/**
 * 在界面线程中设置标题文字
 */
final class TitleTextRunnable implements Runnable {
	private WelcomeTitle owner;
	private final String text;

	public TitleTextRunnable(WelcomeTitle owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public final void run() {
		owner.titleText.setText(text);
	}
}
