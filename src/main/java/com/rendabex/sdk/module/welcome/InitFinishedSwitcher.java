/*
 * Callback that openUrl's status-2 branch hands to initSdk; when init finishes it sets initDone
 * and retries openUrl with the pending address.
 */
package com.rendabex.sdk.module.welcome;

import com.rendabex.sdk.module.launch.OnInitFinishedListener;

/**
 * 初始化完成后重新打开待打开的网页
 */
final class InitFinishedSwitcher implements OnInitFinishedListener {

	private WelcomeTitle owner;

	public InitFinishedSwitcher(WelcomeTitle owner) {
		this.owner = owner;
	}

	@Override
	public final void onInitFinished() {
		owner.initDone = true;
		owner.openUrl(owner.pendingTarget);
	}
}
