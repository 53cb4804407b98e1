/*
 * Runnable that shows a short toast saying no SMS needs to be sent.
 */
package com.rendabex.sdk.module.launch;

import android.widget.Toast;

final class NoSmsNeededTask implements Runnable {
    NoSmsNeededTask() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(RendaBexInterface.activity, "不需要发送短信", 0).show();
    }
}
