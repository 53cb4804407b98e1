/*
 * Runnable that shows a short invalid-number toast, taking its context directly from the
 * DialogShare rather than through an owner listener.
 */
package com.rendabex.sdk.controller.view;

import android.widget.Toast;

/**
 * DialogShare中,联系人号码无效时给用户提示
 *
 */
final class InvalidNumberToast implements Runnable {
    private DialogShare share;

    InvalidNumberToast(DialogShare dialog) {
        share = dialog;
    }

    @Override
    public final void run() {
        Toast.makeText(share.getContext(), "联系人的号码无效！", Toast.LENGTH_SHORT).show();
    }

}
