/*
 * Callback that openTarget's status-3 branch hands to initSdk; when init finishes it sets initDone
 * and reruns openTarget with the saved pending target.
 */
package com.rendabex.sdk.module.welcome;

import com.rendabex.sdk.module.launch.OnInitFinishedListener;

/**
 * 初始化完成后重新打开待打开的分类
 */
final class InitFinishedReloader implements OnInitFinishedListener {

	private WelcomeTitle owner;

	public InitFinishedReloader(WelcomeTitle owner) {
		this.owner = owner;
	}

	@Override
	public final void onInitFinished() {
		owner.initDone = true;
		owner.openTarget(owner.pendingTarget);
	}
}
