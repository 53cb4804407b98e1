/*
 * Works like ShowErrorRunnable, but the toast text comes from the response's msgInfo, so the
 * response must be non-null. The footer gets the same fixed error text in both.
 */
package com.rendabex.sdk.module.rendabex;

import com.rendabex.sdk.controller.game.MsgGetGameHotList;
import com.rendabex.sdk.util.Tool;

final class ShowResponseErrorRunnable implements Runnable {
    private final MsgGetGameHotList response;
    private RendaBexActivity activity;

    ShowResponseErrorRunnable(RendaBexActivity activity,
            MsgGetGameHotList response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        activity.dismissAllDialogs();
        activity.hotFooter.showError("未获取到游戏信息");
        Tool.showToast(response.msgInfo);
    }
}
