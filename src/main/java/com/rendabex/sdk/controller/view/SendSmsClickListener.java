/*
 * Send button handler for DialogShare. It checks the phone number and the message and reports the
 * first problem as a toast; when both pass, it shows a progress indicator and hands the SMS to a
 * SmsController.
 */
package com.rendabex.sdk.controller.view;

import android.app.Activity;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.module.launch.RendaBexInterface;
import com.rendabex.sdk.module.service.SmsController;

/**
 * DialogShare中点击发送短信时的事件
 *
 */
final class SendSmsClickListener implements View.OnClickListener {
    /**
     * Read by the toast runnables through owner.share.
     */
    DialogShare share;

    SendSmsClickListener(DialogShare dialog) {
        share = dialog;
    }

    @Override
    public final void onClick(View v) {
        String content = DialogShare.getShareContent();
        String phone = share.getInputText();
        // The checks run in order: empty phone, invalid phone, then empty content. For example, a
        // blank number shows only the add-contact toast, even when the content is empty too.
        if(TextUtils.isEmpty(phone)) {
            ((Activity)share.getContext()).runOnUiThread(new AddContactToast(this));
        } else if(!share.isValidPhone(phone)) {
             ((Activity)share.getContext()).runOnUiThread(new InvalidPhoneToast(this));
        } else if(TextUtils.isEmpty(content)) {
             ((Activity)share.getContext()).runOnUiThread(new EmptySmsToast(this));
        } else {
            if (share.getContext() instanceof ActivityController) {
                ((ActivityController)share.getContext()).showProgress("正在发送中，请稍候...");
            } else {
                RendaBexInterface.getInstance(share.getContext()).showProgress("正在发送中，请稍候...");
            }
            // The controller is created once and kept on the dialog; share.context must be a
            // ContextWrapper, as an Activity is.
            if(share.smsController == null) {
                share.smsController = new SmsController((ContextWrapper)share.context);
            }
            // The listener is set again on every send, before sendSms.
            share.smsController.setListener(share.smsListener);
            share.smsController.sendSms(phone, content);
        }
    }
}
