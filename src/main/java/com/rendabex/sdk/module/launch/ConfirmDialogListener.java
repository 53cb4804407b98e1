/*
 * Click handler that closes dialogs and shows the bind prompt, passing DialogRetryListener and
 * DialogCloseListener built on itself so both buttons use this gameInterface.
 */
package com.rendabex.sdk.module.launch;

import android.view.View;

final class ConfirmDialogListener implements View.OnClickListener {
    final RendaBexInterface gameInterface;

    ConfirmDialogListener(RendaBexInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    public final void onClick(View v) {
        this.gameInterface.dismissDialogs();
        this.gameInterface.showBindPrompt(new DialogRetryListener(this), new DialogCloseListener(this));
    }
}
