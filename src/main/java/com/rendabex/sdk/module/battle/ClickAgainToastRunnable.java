/*
 * Shows a toast asking the user to tap the scoop button again.
 */
package com.rendabex.sdk.module.battle;

import com.rendabex.sdk.util.Tool;

final class ClickAgainToastRunnable implements Runnable {
	ClickAgainToastRunnable() {
	}

	@Override
	public final void run() {
		Tool.showToast("请重新点击捞一捞按钮！");
	}
}
