/*
 * Runnable whose run only posts a SignInDoneTask, so the sign-in UI update runs on the activity's
 * handler.
 */
package com.rendabex.sdk.module.taskwall;

final class SignInPoster implements Runnable {
    final TaskWallActivity activity;

    SignInPoster(TaskWallActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.handler.post(new SignInDoneTask(this));
    }
}
