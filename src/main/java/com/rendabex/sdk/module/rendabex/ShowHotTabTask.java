/*
 * Switches to the hot games view: it retitles the header, hides the category list, rebinds the hot
 * adapter and shows the hot list.
 */
package com.rendabex.sdk.module.rendabex;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ShowHotTabTask implements Runnable {
    private RendaBexActivity activity;

    ShowHotTabTask(RendaBexActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        ((TextView) ((RelativeLayout) activity.layoutHolder.root.getChildAt(0)).getChildAt(0)).setText("热门游戏");
        activity.expandableList.setVisibility(View.GONE);
        activity.hotAdapter.setItems(RendaBexActivity.hotGames);
        activity.hotAdapter.notifyDataSetChanged();
        activity.listView.setVisibility(View.VISIBLE);
    }
}
