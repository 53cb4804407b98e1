/*
 * Click listener that opens the ClassInfo screen for the activity's pendingTitle using
 * ClassInfo.createIntent. A null or empty pendingTitle, as left after a load failure, makes the
 * click do nothing.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.Intent;
import android.view.View;

import com.rendabex.sdk.controller.data.ClassInfo;

/**
 * 打开class信息监听器
 */
final class OpenClassInfoXClickListener implements View.OnClickListener {
	private PkAreaActivity activity;

	OpenClassInfoXClickListener(PkAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.pendingTitle != null && !activity.pendingTitle.equals("")) {
			Intent intent = ClassInfo.createIntent(activity, activity.pendingTitle);
			activity.startActivity(intent);
		}
	}
}
