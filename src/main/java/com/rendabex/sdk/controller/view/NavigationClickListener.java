/*
 * Tab click handler for TopBar. Tapping the tab of the activity already shown, for HtmlActivity or
 * MyFriendsActivity, restarts that activity; any other tap finishes all tracked activities and
 * starts the tab's intent.
 */
package com.rendabex.sdk.controller.view;

import android.view.View;

import com.rendabex.sdk.controller.ActivityManager;
import com.rendabex.sdk.module.html.HtmlActivity;
import com.rendabex.sdk.module.myfriends.MyFriendsActivity;

/**
 * 由TopBar所引用,当导航栏的图标被点击时，
 * 若已在对应页面则刷新，否则转向指定的Activity。
 *
 */
final class NavigationClickListener implements View.OnClickListener {
    private TopBar topBar;
    /**
     * Position into both tabClasses and tabIntents, so the two arrays must line up.
     */
    private final int index;

    NavigationClickListener(TopBar bar, int at) {
        topBar = bar;
        index = at;
    }

    @Override
    public final void onClick(View v) {
        if (topBar.getContext().getClass().equals(HtmlActivity.class) && topBar.tabClasses[index].equals(HtmlActivity.class)) {
            topBar.restartCurrentActivity();
        } else if (topBar.getContext().getClass().equals(MyFriendsActivity.class) && topBar.tabClasses[index].equals(MyFriendsActivity.class)) {
            topBar.restartCurrentActivity();
        } else {
            // Example: from MyFriendsActivity, tapping an HtmlActivity tab takes this branch.
            ActivityManager.finishAll();
            topBar.getContext().startActivity(topBar.tabIntents[index]);
        }
    }

}
