/*
 * Shows a ranking list and, unless challenges are disabled, a declaration panel for challenging
 * the users picked in it. onCreate builds the layout and starts a RankListLoader, whose outcome
 * comes back through the three RankListCallback methods. On success RankingLoadTask runs on the UI
 * thread to fill the list; on failure or error a toast is posted instead. Each outcome dismisses
 * dialogs and sends message 21 so the handler calls showPkTip. The helper classes share state
 * through package-private fields: rankList, selectedIds, the views and the adapter.
 */
package com.rendabex.sdk.module.rankinglist;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.message.RankListCallback;
import com.rendabex.sdk.controller.message.RankListLoader;
import com.rendabex.sdk.controller.message.RankListResult;
import com.rendabex.sdk.module.battle.BattleCallback;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

/**
 * 排行榜
 * */
public class RankingListActivity extends ActivityController implements RankListCallback {
    RankingView rankingView;
    RankingDeclarationView declarationView;
    RankingListAdapter adapter;
    /**
     * Comma-separated ids of the checked users; the challenge click listener rebuilds it and the
     * battle callback reads it.
     */
    String selectedIds = "";
    private LinearLayout rootLayout2;

    /**
     * Null until RankingLoadTask runs, which the challenge click listener checks before using it.
     */
    public ArrayList rankList;
    BattleCallback battleCallback = new RankingBattleCallback(this);
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    private Handler handler5 = new RankingHandler(this);

    @Override
    public final void onGetRankListSuccess(RankListResult result) {
        CSLog.debug(RankingListActivity.class, "onGetRankListSuccessonGetRankListSuccess");
        // Views are touched only inside this runnable, which runOnUiThread executes on the UI
        // thread.
        runOnUiThread(new RankingLoadTask(this, result));
        dismissAllDialogs();
        handler5.sendEmptyMessage(21);
    }

    @Override
    public final void onGetRankListFail(RankListResult result) {

        final String message = result.msgInfo;
        dismissAllDialogs();
        handler5.post(new RankingFailToast(this, message));
        handler5.sendEmptyMessage(21);
    }

    @Override
    public final void onGetRankListError(String result) {
        final String message = result;
        dismissAllDialogs();
        handler5.post(new RankingErrorToast(this, message));
        handler5.sendEmptyMessage(21);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootLayout2 = new LinearLayout(this);
        rootLayout2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout2.setLayoutParams(param2);

        rankingView = new RankingView(this);
        rankingView.setBackgroundDrawable(Tool.getPanelBackground());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        param.setMargins(Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(0));
        rootLayout2.addView(rankingView, param);

        // When challenges are disabled declarationView stays null, and RankingLoadTask checks for
        // that before filling it.
        if (!Utility.isChallengeDisabled()) {
            declarationView = new RankingDeclarationView(this);
            declarationView.setBackgroundDrawable(Tool.getPanelBackground());
            // Weight 0 with wrapped height keeps the panel at its natural size, while the ranking
            // view, at weight 1, takes the rest.
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
            param1.setMargins(Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(0));
            rootLayout2.addView(declarationView, param1);
            declarationView.setChallengeListener(new RankingChallengeClickListener(this));
        }

        initRootLayout(rootLayout2, "", false);

        // Loading starts only after the layout exists, since the success path writes into
        // rankingView and declarationView.
        RankListLoader loader = new RankListLoader(this);
        loader.setPageKey(getPageKey());
        loader.execute();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
