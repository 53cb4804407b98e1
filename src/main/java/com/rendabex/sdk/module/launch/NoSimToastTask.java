/*
 * Runnable showing a short no-SIM-card toast on RendaBexInterface.activity; it keeps no state of
 * its own.
 */
package com.rendabex.sdk.module.launch;

import android.widget.Toast;

final class NoSimToastTask implements Runnable {
    NoSimToastTask() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(RendaBexInterface.activity, "无sim卡，请检测!", 0).show();
    }
}
