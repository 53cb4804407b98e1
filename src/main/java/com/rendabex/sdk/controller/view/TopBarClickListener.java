/*
 * Help icon handler that opens the help page through TopBar unless the current page key is p26;
 * the context must be an ActivityController or the cast fails.
 */
package com.rendabex.sdk.controller.view;

import android.view.View;

import com.rendabex.sdk.controller.ActivityController;

/**
 * 由TopBar 引用,点击帮助图标时若当前页面不是p26，
 * 则打开帮助页面。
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
            TopBar.openHelpPage(topBar);
        }
    }

}
