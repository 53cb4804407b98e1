/*
 * Runnable for a failed purchase: closes dialogs, shows a short failure toast, then calls
 * buyListener.onBuyProp(false).
 */
package com.rendabex.sdk.module.launch;

import android.widget.Toast;

final class PurchaseFailTask implements Runnable {
    private RendaBexInterface gameInterface;

    PurchaseFailTask(RendaBexInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.gameInterface.dismissDialogs();
        Toast.makeText(RendaBexInterface.activity, "购买失败", 0).show();
        this.gameInterface.buyListener.onBuyProp(false);
    }
}
