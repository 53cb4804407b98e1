/*
 * Posted by the WelcomeTitle constructor to request banner data, with the title as the response
 * listener, but only when a session id exists.
 */
package com.rendabex.sdk.module.welcome;

import com.rendabex.sdk.controller.notice.RequestBuilder;
import com.rendabex.sdk.util.Utility;

/**
 * 请求标题栏数据
 */
final class InitStartRunnable implements Runnable {

	private WelcomeTitle owner;

	public InitStartRunnable(WelcomeTitle owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// With an empty session id nothing is sent, and the default title text stays.
		if (!Utility.getSessionId().equals("")) {
			final RequestBuilder builder = new RequestBuilder(owner);
			builder.setPageKey("p11");
			builder.setMode("4");
			builder.execute();
		}
	}
}
