/*
 * Click listener that hides its PKTip by setting it GONE, which also frees the layout space the
 * tip used.
 */
package com.rendabex.sdk.controller.view;

import android.view.View;

/**
 * PKTip中点击后隐藏提示的响应事件
 *
 */
final class HideTipClickListener implements View.OnClickListener {
    private PKTip tip;

    HideTipClickListener(PKTip view) {
        tip = view;
    }

    @Override
    public final void onClick(View v) {
          tip.setVisibility(View.GONE);
    }

}
