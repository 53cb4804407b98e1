/*
 * Runnable that shows the text held in path as a toast when it runs.
 */
package com.rendabex.sdk.module.rendabex;

import com.rendabex.sdk.util.Tool;

final class ShowNoticeTask implements Runnable {
    private final String path;

    ShowNoticeTask(String path) {
        this.path = path;
    }

    public final void run() {
        Tool.showToast(path);
    }
}
