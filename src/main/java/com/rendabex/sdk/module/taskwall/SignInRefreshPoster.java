/*
 * Runnable whose run only posts a SignInRefreshTask, so the sign-in refresh runs on the activity's
 * handler thread.
 */
package com.rendabex.sdk.module.taskwall;

final class SignInRefreshPoster implements Runnable {
    final TaskWallActivity activity;

    SignInRefreshPoster(TaskWallActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.handler.post(new SignInRefreshTask(this));
    }
}
