/*
 * Closing the bind prompt closes dialogs, reopens the coin reminder dialog with the shared title
 * and text, then calls TomCoinChargingRemind.warmUp(), the same steps AlipayPayCallback takes on a
 * non-1 exit state.
 */
package com.rendabex.sdk.module.launch;

import android.view.View;

import com.rendabex.sdk.controller.view.TomCoinChargingRemind;

final class DialogCloseListener implements View.OnClickListener {
    private ConfirmDialogListener parent;

    DialogCloseListener(ConfirmDialogListener parent) {
        this.parent = parent;
    }

    public final void onClick(View v) {
        this.parent.gameInterface.dismissDialogs();
        this.parent.gameInterface.showDialog(this.parent.gameInterface.remindTitle, this.parent.gameInterface.coinRemind, null, null, null, null, true);
        TomCoinChargingRemind.warmUp();
    }
}
