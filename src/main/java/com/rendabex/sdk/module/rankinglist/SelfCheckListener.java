/*
 * Answers the check box with the state it is about to take. A move to checked shows the toast and
 * returns false; unchecking returns true and passes silently.
 */
package com.rendabex.sdk.module.rankinglist;

import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSCheckBox;
import com.rendabex.sdk.widget.CheckBoxListener;

/** On the current user's own row: refuses to pick oneself for a challenge and says so. */
final class SelfCheckListener implements CheckBoxListener {
    private final RankingListAdapter adapter;

    SelfCheckListener(RankingListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onCheckClicked(CSCheckBox box, boolean willBeChecked) {
        if (willBeChecked) {
            Tool.showToast("不可以挑战自己哦~");
            return false;
        }
        return true;
    }
}
