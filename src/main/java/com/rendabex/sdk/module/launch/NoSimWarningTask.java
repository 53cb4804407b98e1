/*
 * Runnable that closes open dialogs and then shows the no-SIM-card warning as a long toast, where
 * the similar tasks use a short one.
 */
package com.rendabex.sdk.module.launch;

import android.widget.Toast;

final class NoSimWarningTask implements Runnable {
    private RendaBexInterface gameInterface;

    NoSimWarningTask(RendaBexInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.gameInterface.dismissDialogs();
        Toast.makeText(RendaBexInterface.activity, "无sim卡，请检测!", 1).show();
    }
}
