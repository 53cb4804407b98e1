/*
 * Sets the tip to "正在加载" before calling activity.loadUserList("3", userId). A result or fail
 * runnable later replaces that text.
 */
package com.rendabex.sdk.module.personal;

import android.view.View;

/**
 * A tap on the visitors' tip loads the visitors again.
 */
final class TipClickListener implements View.OnClickListener {
	private PersonalActivity activity;

	TipClickListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.tipView.setText("正在加载");
		activity.loadUserList("3", activity.userId);
	}
}
