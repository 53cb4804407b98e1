/*
 * Maps message codes to toasts: 1 asks the user to pick a player, 2 says loading, and 3 says only
 * one challenge arrived. Any other code shows nothing.
 */
package com.rendabex.sdk.module.battle;

import android.os.Handler;
import android.os.Message;

import com.rendabex.sdk.util.Tool;

final class BattleTipHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				Tool.showToast("请选择玩家");
				break;
			case 2:
				Tool.showToast("正在加载...");
				break;
			case 3:
				Tool.showToast("只收到1封战书哦~去挑战吧~认识更多战友！");
				break;
		}
	}
}
