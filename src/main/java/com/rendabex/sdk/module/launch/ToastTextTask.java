/*
 * Runnable that shows the message given at construction as a short toast on the shared
 * RendaBexInterface.activity.
 */
package com.rendabex.sdk.module.launch;

import android.widget.Toast;

final class ToastTextTask implements Runnable {
    private final String message;

    ToastTextTask(String message) {
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(RendaBexInterface.activity, this.message, 0).show();
    }
}
