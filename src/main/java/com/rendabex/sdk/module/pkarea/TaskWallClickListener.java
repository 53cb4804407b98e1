/*
 * Click listener that starts TaskWallActivity from the pk area activity on every click, using an
 * explicit intent with no extras or flags.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.Intent;
import android.view.View;

import com.rendabex.sdk.module.taskwall.TaskWallActivity;

/**
 * 任务墙按钮点击监听器
 */
final class TaskWallClickListener implements View.OnClickListener {
	private PkAreaActivity activity;

	TaskWallClickListener(PkAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, TaskWallActivity.class);
		activity.startActivity(intent);
	}
}
