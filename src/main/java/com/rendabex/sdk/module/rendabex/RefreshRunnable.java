/*
 * Runnable that calls the activity's refreshView, for posting to a handler.
 */
package com.rendabex.sdk.module.rendabex;

final class RefreshRunnable implements Runnable {
    private RendaBexActivity activity;

    RefreshRunnable(RendaBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshView();
    }
}
