/*
 * Sets the user info label to signed in and refreshes the download task view; SignInRefreshPoster
 * posts it.
 */
package com.rendabex.sdk.module.taskwall;

final class SignInRefreshTask implements Runnable {
    private SignInRefreshPoster poster;

    SignInRefreshTask(SignInRefreshPoster poster) {
        this.poster = poster;
    }

    public final void run() {
        this.poster.activity.userInfoView.setPayText("已签到");
        this.poster.activity.downloadTaskView.refresh();
    }
}
