/*
 * Accepting the payment confirmation closes dialogs and calls startPurchase(true) on the
 * gameInterface of the creating ConfirmButtonListener.
 */
package com.rendabex.sdk.module.launch;

import android.view.View;

final class ConfirmYesListener implements View.OnClickListener {
    private ConfirmButtonListener parent;

    ConfirmYesListener(ConfirmButtonListener parent) {
        this.parent = parent;
    }

    public final void onClick(View v) {
        this.parent.gameInterface.dismissDialogs();
        this.parent.gameInterface.startPurchase(true);
    }
}
