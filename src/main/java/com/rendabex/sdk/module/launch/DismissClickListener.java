/*
 * Turns a click on any view it is attached to into a request to dismiss the game interface's
 * dialogs.
 */
package com.rendabex.sdk.module.launch;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private RendaBexInterface gameInterface;

    DismissClickListener(RendaBexInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    /**
     * The clicked view is ignored; a null interface fails only here.
     */
    public final void onClick(View view) {
        this.gameInterface.dismissDialogs();
    }
}
