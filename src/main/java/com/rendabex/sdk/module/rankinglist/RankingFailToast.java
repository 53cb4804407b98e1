/*
 * Shows a short toast with the failure message; the activity posts it to its handler with
 * result.msgInfo when the ranking request reports failure.
 */
package com.rendabex.sdk.module.rankinglist;

import android.widget.Toast;

/**
 * 失败提示
 * */
final class RankingFailToast implements Runnable {
    private RankingListActivity activity;
    private final String message;

    RankingFailToast(RankingListActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
    }
}
