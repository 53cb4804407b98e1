/*
 * Shows no toast; its run only sets the user info view's label to signed in.
 */
package com.rendabex.sdk.module.taskwall;

final class SignInToastTask implements Runnable {
    private TaskListLoader loader;

    SignInToastTask(TaskListLoader loader) {
        this.loader = loader;
    }

    public final void run() {
        this.loader.activity.userInfoView.setPayText("已签到");
    }
}
