/*
 * Sends a look request for the user this page shows. The mode is 0 while the toggle text equals
 * the first follow label and 1 otherwise, so the label on screen decides the request.
 */
package com.rendabex.sdk.module.personal;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

    private PersonalActivity activity;

    ToggleClickListener(PersonalActivity activity) {
	super();
	this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
	if (activity.view.toggleText.getText().equals(activity.followLabels[0])) {
	    activity.lookUser(activity.view.getUserId(), "0");
	} else {
	    activity.lookUser(activity.view.getUserId(), "1");
	}
    }
}
