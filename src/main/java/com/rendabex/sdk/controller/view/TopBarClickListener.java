package com.rendabex.sdk.controller.view;

import android.view.View;

import com.rendabex.sdk.controller.ActivityController;

/**
 * 由TopBar 引用,点击时若当前页面不是p26，
 * 则重新加载当前页面。
 *
 */
final class TopBarClickListener implements View.OnClickListener {
    private TopBar topBar;

    TopBarClickListener(TopBar bar) {
        topBar = bar;
    }

    @Override
    public final void onClick(View v) {
        if (!((ActivityController)topBar.getContext()).getPageKey().equals("p26")) {
            topBar.restartCurrentActivity();
        }
    }

}
