/*
 * Holds an installed package's name. When run, it reports the name to
 * activity.onInstallStateChanged with HotGameInfo.STATE_LOADING, the state the service gives
 * installed games.
 */
package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.module.rendabex.HotGameInfo;

/**
 * A package was installed: the game strip takes it in.
 */
final class NotifyRunnable implements Runnable {
	private PersonalActivity activity;
	private final String packageName;

	NotifyRunnable(PersonalActivity activity, String packageName) {
		this.activity = activity;
		this.packageName = packageName;
	}

	@Override
	public final void run() {
		activity.onInstallStateChanged(HotGameInfo.STATE_LOADING, packageName);
	}
}
