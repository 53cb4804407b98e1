/*
 * update measures the time since TaskWallActivity.lastBindTime against 60000 ms and relabels
 * activity.bindButton to match.
 */
package com.rendabex.sdk.module.personaldata;

import com.rendabex.sdk.module.taskwall.TaskWallActivity;

/**
 * The bind button's label as the bind SMS's parts go out: "绑定中" for a minute after the last bind
 * SMS went out, "绑定" otherwise (the rule onCreate labels it by).
 */
final class BindState {

	private final PersonalDataActivity activity;

	BindState(PersonalDataActivity act) {
		activity = act;
	}

	final void update() {
		// Example: a bind 30 s ago gives 30000, which is not above 60000, so the label is "绑定中".
		// Exactly 60000 still counts as binding.
		if (System.currentTimeMillis() - TaskWallActivity.lastBindTime > 60000L) {
			activity.bindButton.setText("绑定");
		} else {
			activity.bindButton.setText("绑定中");
		}
	}
}
