/*
 * Opens MessageListActivity from the TopBar's context, unless that context already is one.
 */
package com.rendabex.sdk.controller.view;

import android.content.Intent;
import android.view.View;

import com.rendabex.sdk.module.messagelist.MessageListActivity;

/**
 * 由TopBar对象所使用,当消息按钮被点击时,
 * 若当前不在消息列表中则跳转到MessageListActivity。
 *
 */
final class MessageListClickListener implements View.OnClickListener {
    private TopBar topBar;

    MessageListClickListener(TopBar bar) {
        topBar = bar;
    }

    @Override
    public final void onClick(View v) {
        // Matching uses simple class names, so any activity class named MessageListActivity counts
        // as already showing the list, and the click then does nothing.
        if (!topBar.getContext().getClass().getSimpleName().equals(MessageListActivity.class.getSimpleName())) {
            Intent intent = new Intent(topBar.getContext(), MessageListActivity.class);
            topBar.getContext().startActivity(intent);
        }
    }

}
