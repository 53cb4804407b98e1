/*
 * Handles the challenge button. It collects the user id of every checked ranking entry into the
 * activity's selectedIds as a comma-separated list and counts them. It then passes that count and
 * the activity's battle callback to prepareStyleTwoBattle, or shows a toast when nothing is
 * checked.
 */
package com.rendabex.sdk.module.rankinglist;

import android.view.View;
import android.widget.Toast;

import com.rendabex.sdk.util.CSLog;

import java.util.Iterator;

/**
 * ChallengeClickListener
 * */
final class RankingChallengeClickListener implements View.OnClickListener {
    private RankingListActivity activity;

    RankingChallengeClickListener(RankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks before the list has loaded (rankList still null), or on an empty list, do
        // nothing.
        if (activity.rankList == null) {
            return;
        }
        
        if (activity.rankList.isEmpty()) {
            return;
        }
        
        // Reset first so ids from an earlier click are not carried over; e.g. checked entries with
        // ids 7 and 9 give "7,9" and a count of 2.
        activity.selectedIds = "";
        int vusCount = 0;
        Iterator itr = activity.rankList.iterator();
        while (itr.hasNext()) {
            RankingEntry entry = (RankingEntry) itr.next();
            if (entry.checked) {
                if (activity.selectedIds.equals("")) {
                    activity.selectedIds = activity.selectedIds + entry.userId;
                } else {
                    activity.selectedIds = activity.selectedIds + "," + entry.userId;
                }
                
                vusCount++;
                CSLog.debug(RankingListActivity.class, "mVsuids" + activity.selectedIds);
            }
        }

        // selectedIds is rebuilt on every click, so it is empty here when nothing is checked.
        if (activity.selectedIds.equals("")) {
            Toast.makeText(activity, "请选择要挑战的用户", Toast.LENGTH_SHORT).show();
            return;
        }
        
        activity.prepareStyleTwoBattle(activity.battleCallback, String.valueOf(vusCount));
    }
}
