/*
 * Works like ErrorMessageRunnable, but the text comes from a UserListRequest's msgInfo. When
 * autoRefresh is set it reloads first, then shows msgInfo in the shake layout if that layout
 * exists.
 */
package com.rendabex.sdk.module.battle;

import com.rendabex.sdk.controller.message.UserListRequest;

final class ErrorResultRunnable  implements Runnable {

	private  BattleActivity activity;

	private  final UserListRequest result;


	ErrorResultRunnable(BattleActivity context, UserListRequest result) {
		this.activity = context;
		this.result = result;
	}

	@Override
	public final void run() {
		if (this.activity.autoRefresh) {
			this.activity.reload();
		}
		if (this.activity.shakeItemLayout != null) {
			this.activity.shakeItemLayout.showMessage(this.result.msgInfo);
		}
	}
}
