/*
 * Confirm button of the bind dialog. It replaces the dialogs with a sending-progress indicator and
 * sends the bind SMS, whose number and text come from Utility, and the result goes to the
 * activity's bindCallback.
 */
package com.rendabex.sdk.module.taskwall;

import android.view.View;

import com.rendabex.sdk.util.Utility;

final class BindConfirmListener implements View.OnClickListener {
    private BindTaskRunnable task;

    BindConfirmListener(BindTaskRunnable task) {
        this.task = task;
    }

    public final void onClick(View v) {
        this.task.listener.loader.activity.dismissAllDialogs();
        this.task.listener.loader.activity.showProgress("正在发送..");
        this.task.listener.loader.activity.sendSms(Utility.getBindSmsNumber(), Utility.getBindSmsContent(), false, this.task.listener.loader.activity.bindCallback);
    }
}
