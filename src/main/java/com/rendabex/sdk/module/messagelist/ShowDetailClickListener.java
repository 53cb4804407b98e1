/*
 * Click handler that opens the detail screen for one message: on click it builds an intent with
 * ClassInfo.createIntent from the stored activity and message id, then starts it from that same
 * activity.
 */
package com.rendabex.sdk.module.messagelist;

import android.content.Intent;
import android.view.View;

import com.rendabex.sdk.controller.data.ClassInfo;

final class ShowDetailClickListener implements View.OnClickListener {
    private MessageListDetailActivity activity;
    private final String messageId;

    ShowDetailClickListener(MessageListDetailActivity activity2, String messageId2) {
        this.activity = activity2;
        this.messageId = messageId2;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = ClassInfo.createIntent(this.activity, this.messageId);
        this.activity.startActivity(intent);
    }
}
