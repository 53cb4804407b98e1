/*
 * Error path meant to be posted to a handler. It closes the dialogs, puts the hot list footer into
 * its error state with a fixed text, and shows the given message as a toast.
 */
package com.rendabex.sdk.module.rendabex;

import com.rendabex.sdk.util.Tool;

final class ShowErrorRunnable implements Runnable {
    private final String message;
    private RendaBexActivity activity;

    ShowErrorRunnable(RendaBexActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        activity.dismissAllDialogs();
        activity.hotFooter.showError("未获取到游戏信息");
        Tool.showToast(message);
    }
}
