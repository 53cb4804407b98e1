/*
 * On click, resets the hot-games footer to its loading state and asks the activity to load the
 * next page of hot games.
 */
package com.rendabex.sdk.module.rendabex;

import android.view.View;

/**
 * 点击事件的监听
 * */
final class RendaBexClickListener implements View.OnClickListener {
    private RendaBexActivity activity;

    RendaBexClickListener(RendaBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hotFooter.resetToLoading();
        activity.loadNextHotPage();
    }
}
