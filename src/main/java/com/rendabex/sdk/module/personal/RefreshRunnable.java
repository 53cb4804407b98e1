/*
 * When run, reloads the game list with a null argument, then sends message 250 to the activity's
 * handler.
 */
package com.rendabex.sdk.module.personal;

final class RefreshRunnable implements Runnable {
    private PersonalActivity activity;

    RefreshRunnable(PersonalActivity activity) {
	super();
	this.activity = activity;
    }

    @Override
    public final void run() {
	activity.loadGameList(null);
	activity.handler.sendEmptyMessage(250);
    }
}
