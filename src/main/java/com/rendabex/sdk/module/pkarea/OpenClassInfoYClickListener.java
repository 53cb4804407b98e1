/*
 * When clicked, starts ClassInfo for pendingSubtitle, the subtitle target copied from a load
 * result. While that field is null or empty, for example after a load failure, the click is
 * ignored.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.Intent;
import android.view.View;

import com.rendabex.sdk.controller.data.ClassInfo;

/**
 * 打开class信息监听器
 */
final class OpenClassInfoYClickListener implements View.OnClickListener {
	private PkAreaActivity activity;

	OpenClassInfoYClickListener(PkAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.pendingSubtitle != null
				&& !activity.pendingSubtitle.equals("")) {
			Intent intent = ClassInfo.createIntent(activity, activity.pendingSubtitle);
			activity.startActivity(intent);
		}
	}
}
