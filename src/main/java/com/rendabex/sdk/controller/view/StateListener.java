/*
 * Pair of callbacks that a view can fire as it appears and disappears.
 */
package com.rendabex.sdk.controller.view;

public interface StateListener {
    // 显示事件
    public void onShow();
    // 消失事件
    public void onHide();

}
