/*
 * Puts the hot list footer back into its loading state, then asks the activity to load the next
 * page of hot games.
 */
package com.rendabex.sdk.module.rendabex;

final class RefreshPageTask implements Runnable {
    private RendaBexActivity activity;

    RefreshPageTask(RendaBexActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.hotFooter.resetToLoading();
        activity.loadNextHotPage();
    }
}
