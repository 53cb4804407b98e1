/*
 * Click handler that closes dialogs, reports the SMS payment through gameInterface, and only after
 * that tells the game's buy listener the purchase succeeded.
 */
package com.rendabex.sdk.module.launch;

import android.view.View;

final class ConfirmCloseListener implements View.OnClickListener {
    private RendaBexInterface gameInterface;

    ConfirmCloseListener(RendaBexInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    public final void onClick(View view) {
        this.gameInterface.dismissDialogs();
        this.gameInterface.reportSmsPayment();
        this.gameInterface.buyListener.onBuyProp(true);
    }
}
