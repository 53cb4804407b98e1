/*
 * Posted by RendaBexScrollListener to ask the activity for the next hot-games page on the
 * handler's thread.
 */
package com.rendabex.sdk.module.rendabex;

final class LoadMoreRunnable implements Runnable {
    private RendaBexScrollListener scrollListener;

    LoadMoreRunnable(RendaBexScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void run() {
        scrollListener.activity.loadNextHotPage();
    }
}
