package com.rendabex.sdk.module.taskwall;

import com.rendabex.sdk.controller.view.DialogShare;

/**
 * The post task: the share dialog, sent for this mission; the reward it shows is the task's.
 */
final class PostTaskRunnable implements Runnable {
	private final TaskPostClickListener listener;
	private final String missionId;
	private final String reward;

	PostTaskRunnable(TaskPostClickListener listener, String missionId, String reward) {
		this.listener = listener;
		this.missionId = missionId;
		this.reward = reward;
	}

	public final void run() {
		this.listener.loader.activity.currentAction = "分享";
		DialogShare share = new DialogShare(this.listener.loader.activity, this.missionId, this.reward);
		this.listener.loader.activity.showView("分享联系人", share, "立即分享", share.getShareClickListener());
	}
}
