/*
 * Runnable that shows a short wrong-phone-number toast through its SendSmsClickListener owner; it
 * is posted when isValidPhone rejects the entered number.
 */
package com.rendabex.sdk.controller.view;

import android.widget.Toast;

/**
 * 手机号码无效时的Toast提示语句
 *
 */
final class InvalidPhoneToast implements Runnable {
    private SendSmsClickListener owner;

    InvalidPhoneToast(SendSmsClickListener listener) {
        owner = listener;
    }
    @Override
    public final void run() {
        Toast.makeText(owner.share.context, "手机号码有误，请重新输入！", Toast.LENGTH_SHORT).show();
    }
 
}
