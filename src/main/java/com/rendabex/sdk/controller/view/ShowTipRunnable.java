/*
 * Runnable that hands its stored message to PKTip.showTip when run.
 */
package com.rendabex.sdk.controller.view;

/**
 * 在UI线程中显示PKTip的提示
 *
 */
final class ShowTipRunnable implements Runnable {
    private PKTip tip;
    private final String message;

    ShowTipRunnable(PKTip view, String str) {
        tip = view;
        message = str;
    }

    @Override
    public final void run() {
        tip.showTip(message);
    }

}
