/*
 * Runnable that shows a short empty-message toast, reaching the dialog context through its
 * SendSmsClickListener owner; it is posted when the SMS content check fails.
 */
package com.rendabex.sdk.controller.view;

import android.widget.Toast;

/**
 * DialogShare中，发短信 没有短信内容时,给用户提示
 *
 */
final class EmptySmsToast implements Runnable {
    private SendSmsClickListener owner;

    EmptySmsToast(SendSmsClickListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.share.context, "短信内容为空，未能发送短信！", Toast.LENGTH_SHORT).show();
    }
 
}
