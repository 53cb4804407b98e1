/*
 * Shows a short toast with the given error text on the activity's context; the activity posts it
 * to its handler when loading the ranking list errors.
 */
package com.rendabex.sdk.module.rankinglist;

import android.widget.Toast;

/**
 * 排行榜
 * */
final class RankingErrorToast implements Runnable {
    private RankingListActivity activity;
    private final String message;

    RankingErrorToast(RankingListActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
    }
}
