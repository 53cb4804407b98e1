/*
 * Runnable that shows its stored text, held in the field named path, as a toast.
 */
package com.rendabex.sdk.module.rendabex;

import com.rendabex.sdk.util.Tool;

final class ShowMessageTask implements Runnable {
    private final String path;

    ShowMessageTask(String path) {
        this.path = path;
    }

    public final void run() {
        Tool.showToast(path);
    }
}
