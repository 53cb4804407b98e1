package com.rendabex.sdk.module.personal;

import com.rendabex.sdk.controller.message.UserLookRequest;
import com.rendabex.sdk.util.CSLog;

final class ToggleTextRunnable implements Runnable {

    private PersonalActivity activity;
    private final UserLookRequest result;

    ToggleTextRunnable(PersonalActivity activity, UserLookRequest result) {
	super();
	this.activity = activity;
	this.result = result;
    }

    @Override
    public final void run() {
	// The server message is logged only; the label flips whatever that message says.
	CSLog.debug(PersonalActivity.class, "" + result.message);
	// This compares references, not text. If the view holds a copy rather than the array element,
	// the else branch always runs.
	if (activity.userHeader.toggleText.getText() == activity.toggleTexts[0]) {
	    activity.userHeader.toggleText.setText(activity.toggleTexts[1]);
	} else {
	    activity.userHeader.toggleText.setText(activity.toggleTexts[0]);
	}
    }
}
