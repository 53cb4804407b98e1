/*
 * Supplies a dialog click listener whose onClick ignores both the dialog and the button index.
 */
package com.norvavel.payment.alipay;

import android.content.DialogInterface;

/**
 *	A default Click listener which does no action.
 */
final class NoOpClickListener implements
        DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
