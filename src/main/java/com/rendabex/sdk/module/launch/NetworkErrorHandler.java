/*
 * Handler that answers code 3, which AlipayPayCallback sends on a network error, with a short
 * retry-later toast and ignores every other code.
 */
package com.rendabex.sdk.module.launch;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class NetworkErrorHandler extends Handler {
    NetworkErrorHandler() {
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 3) {
            Toast.makeText(RendaBexInterface.activity, "联网失败，请稍后重试", 0).show();
        }
    }
}
