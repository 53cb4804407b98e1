/*
 * Runnable that closes open dialogs and then shows a short toast saying the recharge failed; it
 * does not notify the buy listener.
 */
package com.rendabex.sdk.module.launch;

import android.widget.Toast;

final class RechargeFailTask implements Runnable {
    private RendaBexInterface gameInterface;

    RechargeFailTask(RendaBexInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.gameInterface.dismissDialogs();
        Toast.makeText(RendaBexInterface.activity, "充值失败", 0).show();
    }
}
