/*
 * Runs after a look request returns: it logs the result's msgInfo and swaps the toggle text
 * between the two follow labels. The next click in ToggleClickListener then sends the opposite
 * mode.
 */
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
	CSLog.debug(PersonalActivity.class, "" + result.msgInfo);
	// Any text other than the first label, including an unexpected one, switches the toggle to the
	// first label.
	if (activity.view.toggleText.getText().toString().equals(activity.followLabels[0])) {
	    activity.view.toggleText.setText(activity.followLabels[1]);
	} else {
	    activity.view.toggleText.setText(activity.followLabels[0]);
	}
    }
}
