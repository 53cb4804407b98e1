/*
 * Click handler that closes current dialogs and opens the payment confirmation, building
 * ConfirmYesListener and ConfirmNoListener on itself so both buttons reach this gameInterface.
 */
package com.rendabex.sdk.module.launch;

import android.view.View;

final class ConfirmButtonListener implements View.OnClickListener {
    final RendaBexInterface gameInterface;

    ConfirmButtonListener(RendaBexInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    public final void onClick(View v) {
        this.gameInterface.dismissDialogs();
        this.gameInterface.showPayConfirm(new ConfirmYesListener(this), new ConfirmNoListener(this));
    }
}
