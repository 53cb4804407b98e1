/*
 * Runnable that first cancels smsVerifyListener on gameInterface and then shows a short toast
 * saying no SIM card is present.
 */
package com.rendabex.sdk.module.launch;

import android.widget.Toast;

final class NoSimHelperTask implements Runnable {
    private RendaBexInterface gameInterface;

    NoSimHelperTask(RendaBexInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.gameInterface.smsVerifyListener.cancel();
        Toast.makeText(RendaBexInterface.activity, "无sim卡，请检测!", 0).show();
    }
}
