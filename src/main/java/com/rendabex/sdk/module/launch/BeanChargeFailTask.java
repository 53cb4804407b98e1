/*
 * Runnable that closes open dialogs and then shows a short toast saying the bean top-up failed; it
 * does not call the buy listener.
 */
package com.rendabex.sdk.module.launch;

import android.widget.Toast;

final class BeanChargeFailTask implements Runnable {
    private RendaBexInterface gameInterface;

    BeanChargeFailTask(RendaBexInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.gameInterface.dismissDialogs();
        Toast.makeText(RendaBexInterface.activity, "充豆失败", 0).show();
    }
}
