/*
 * Runnable for a missing SIM card. It first dismisses open dialogs, through the Activity when it
 * is an ActivityController and otherwise through the RendaBexInterface singleton, then shows a
 * short no-SIM toast.
 */
package com.rendabex.sdk.controller.view;

import android.widget.Toast;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.module.launch.RendaBexInterface;

/**
 * DialogShare中用于显示没有SIM卡的提示语句。
 *
 */
final class NoSimToast implements Runnable {
    private ShareCallback owner;

    NoSimToast(ShareCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        if (owner.share.getContext() instanceof ActivityController) {
            ((ActivityController)owner.share.getContext()).dismissAllDialogs();
        } else {
            RendaBexInterface.getInstance(owner.share.getContext()).dismissDialogs();
        }
        Toast.makeText(owner.share.context, "无sim卡，请检测!", Toast.LENGTH_SHORT).show();
    }
}
