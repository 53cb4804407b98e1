/*
 * Runnable that shows a short sending-in-progress toast, reaching the dialog context through its
 * ShareCallback owner.
 */
package com.rendabex.sdk.controller.view;

import android.widget.Toast;

/**
 * 短信发送过程中,用于给用户显示"正在发送中"的提示
 *
 */
final class SendingToast implements Runnable {
    private ShareCallback owner;

    SendingToast(ShareCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.share.context, "正在发送中，请稍候...", Toast.LENGTH_SHORT).show();
    }
}
