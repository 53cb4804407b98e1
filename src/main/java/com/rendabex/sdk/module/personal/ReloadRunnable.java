/*
 * When run, reloads the profile for the activity's current userId, which may be null.
 */
package com.rendabex.sdk.module.personal;

final class ReloadRunnable implements Runnable {
    private PersonalActivity activity;

    ReloadRunnable(PersonalActivity activity) {
	super();
	this.activity = activity;
    }

    @Override
    public final void run() {
	activity.loadProfile(activity.userId);
    }
}
