/*
 * Handler for PrepaidCardPayCallback's codes: 0 closes dialogs and reports a successful purchase,
 * 1 shows a verifying toast, 2 shows a network-failure toast, and other codes are ignored.
 */
package com.rendabex.sdk.module.launch;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PrepaidCardVerifyHandler extends Handler {
    private PrepaidCardClickListener parent;

    PrepaidCardVerifyHandler(PrepaidCardClickListener parent) {
        this.parent = parent;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 0 comes from the callback's onPaySuccess.
        if (msg.what == 0) {
            this.parent.gameInterface.dismissDialogs();
            this.parent.gameInterface.buyListener.onBuyProp(true);
        } else if (msg.what == 1) {
            Toast.makeText(RendaBexInterface.activity, "正在验证充值是否成功...", 0).show();
        } else if (msg.what == 2) {
            Toast.makeText(RendaBexInterface.activity, "联网失败，请稍后重试", 0).show();
        }
    }
}
