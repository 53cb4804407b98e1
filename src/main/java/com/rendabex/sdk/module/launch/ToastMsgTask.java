/*
 * Runnable that shows its constructor-supplied message as a short toast on the shared
 * RendaBexInterface.activity.
 */
package com.rendabex.sdk.module.launch;

import android.widget.Toast;

final class ToastMsgTask implements Runnable {
    private final String message;

    ToastMsgTask(String message) {
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(RendaBexInterface.activity, this.message, 0).show();
    }
}
