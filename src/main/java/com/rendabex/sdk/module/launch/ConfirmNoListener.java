/*
 * Declining the payment confirmation closes dialogs and reopens the coin reminder dialog with the
 * shared remind title and text, reached through the ConfirmButtonListener that made this listener.
 */
package com.rendabex.sdk.module.launch;

import android.view.View;

final class ConfirmNoListener implements View.OnClickListener {
    private ConfirmButtonListener parent;

    ConfirmNoListener(ConfirmButtonListener parent) {
        this.parent = parent;
    }

    public final void onClick(View v) {
        this.parent.gameInterface.dismissDialogs();
        this.parent.gameInterface.showDialog(this.parent.gameInterface.remindTitle, this.parent.gameInterface.coinRemind, null, null, null, null, true);
    }
}
