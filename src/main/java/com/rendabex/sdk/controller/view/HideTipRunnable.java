/*
 * Runnable form of hiding a PKTip: run sets the view GONE, so the hide can be posted to a Handler
 * or the UI thread.
 */
package com.rendabex.sdk.controller.view;

import android.view.View;

/**
 * PKTip中对应的消失事件
 *
 */
final class HideTipRunnable implements Runnable {
    private PKTip tip;

    HideTipRunnable(PKTip view) {
        tip = view;
    }

    @Override
    public final void run() {
        tip.setVisibility(View.GONE);
    }

}
