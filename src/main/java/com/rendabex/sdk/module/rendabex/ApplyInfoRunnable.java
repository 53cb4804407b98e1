/*
 * Wraps one call to RendaBexActivity.showGameInfo with a fixed GameInfo, so the call can be posted
 * to a handler and run later.
 */
package com.rendabex.sdk.module.rendabex;

final class ApplyInfoRunnable implements Runnable {
    private final GameInfo info;
    private RendaBexActivity activity;

    ApplyInfoRunnable(RendaBexActivity activity, GameInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void run() {
        activity.showGameInfo(info);
    }
}
