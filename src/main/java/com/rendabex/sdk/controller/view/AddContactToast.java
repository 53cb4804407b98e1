/*
 * Runnable that shows a short toast asking the user to add a contact, using the context of its
 * SendSmsClickListener's DialogShare.
 */
package com.rendabex.sdk.controller.view;

import android.widget.Toast;

/**
 * 检测是否已经选择联系人,如果没有选择则用该类
 *
 */
final class AddContactToast implements Runnable {
    private SendSmsClickListener owner;

    AddContactToast(SendSmsClickListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.share.context, "请添加联系人！", Toast.LENGTH_SHORT).show();
    }
 
}
