/*
 * Click handler that delegates to the interface passed at construction: it dismisses dialogs
 * first, then starts the verify flow.
 */
package com.rendabex.sdk.module.launch;

import android.view.View;

final class PanelActionListener implements View.OnClickListener {
    private RendaBexInterface gameInterface;

    PanelActionListener(RendaBexInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    public final void onClick(View view) {
        this.gameInterface.dismissDialogs();
        this.gameInterface.startVerifyFlow();
    }
}
