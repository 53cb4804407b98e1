/*
 * Retry on the bind prompt closes dialogs and restarts binding through startBindFlow on the parent
 * ConfirmDialogListener's gameInterface.
 */
package com.rendabex.sdk.module.launch;

import android.view.View;

final class DialogRetryListener implements View.OnClickListener {
    private ConfirmDialogListener parent;

    DialogRetryListener(ConfirmDialogListener parent) {
        this.parent = parent;
    }

    public final void onClick(View v) {
        this.parent.gameInterface.dismissDialogs();
        this.parent.gameInterface.startBindFlow();
    }
}
