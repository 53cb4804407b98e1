/*
 * Bridges the battle module back to the ranking screen: startBattle reads the typed declaration
 * and passes it to the activity, with the comma-joined selected ids and the page key, while
 * takeBattle does nothing here.
 */
package com.rendabex.sdk.module.rankinglist;

import com.rendabex.sdk.module.battle.BattleCallback;

/**
 * 排行榜
 * */
final class RankingBattleCallback implements BattleCallback {
    private RankingListActivity activity;

    RankingBattleCallback(RankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void startBattle() {
        String declaration = activity.declarationView.getText();
        activity.startBattle(activity.selectedIds, declaration, activity.getPageKey());
    }

    @Override
    public final void takeBattle() {
        return;
    }
}
