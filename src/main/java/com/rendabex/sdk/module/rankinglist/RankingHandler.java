/*
 * Handler for the ranking screen that reacts only to message code 21 by calling the activity's
 * showPkTip; every other message is ignored.
 */
package com.rendabex.sdk.module.rankinglist;

import android.os.Handler;
import android.os.Message;

/**
 * 排行榜
 * */
final class RankingHandler extends Handler {
    private RankingListActivity activity;

    RankingHandler(RankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 21) {
            activity.showPkTip();
        }
    }
}
