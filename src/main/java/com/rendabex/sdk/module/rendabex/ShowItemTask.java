/*
 * Reports a failure by closing all open dialogs, writing label into the category footer's error
 * state, and showing the same text in a toast.
 */
package com.rendabex.sdk.module.rendabex;

import com.rendabex.sdk.util.Tool;

final class ShowItemTask implements Runnable {
    private RendaBexActivity  activity;
    private final String    label;

    ShowItemTask(RendaBexActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    public final void run() {
        activity.dismissAllDialogs();
        activity.categoryFooter.showError(label);
        Tool.showToast(label);
    }
}
