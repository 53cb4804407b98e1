/*
 * Runs on the UI thread after a successful load. It stores the ranking list and pre-checks up to
 * three users other than the current one. It then hides the loading row, installs a fresh adapter,
 * and fills the declaration field and the title from the result's detail.
 */
package com.rendabex.sdk.module.rankinglist;

import android.widget.LinearLayout;

import com.rendabex.sdk.controller.message.RankListResult;
import com.rendabex.sdk.util.Utility;

import java.util.Iterator;

/**
 * 排行榜
 * */
final class RankingLoadTask implements Runnable {
    private RankingListActivity activity;
    private final RankListResult result;

    RankingLoadTask(RankingListActivity activity, RankListResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        activity.rankList = result.getRankList();
        // Walks the list in order; e.g. if the current user is second of five, entries one, three
        // and four get checked.
        Iterator itr = activity.rankList.iterator();
        int checkedCount = 0;
        while (itr.hasNext()) {
            RankingEntry entry = (RankingEntry) itr.next();
            if (entry.userId.equals(Utility.getUid())) {
                continue;
            }
            entry.checked = true;
            checkedCount++;
            // pre-select at most three other users
            if (checkedCount >= 3) {
                break;
            }
        }
        activity.rankingView.setLoadingVisibility(LinearLayout.GONE);
        activity.adapter = new RankingListAdapter(activity, activity.rankList);
        // The image cache must be sized to the list before setListAdapter, because getView indexes
        // it by position.
        activity.adapter.resetItems(activity.rankList.size());
        activity.rankingView.setListAdapter(activity.adapter);
        // declarationView is null when challenges are disabled.
        if (activity.declarationView != null) {
            activity.declarationView.setInputText(result.getDetail().name);
        }
        activity.setTopBarTitle(result.getDetail().description);
    }
}
