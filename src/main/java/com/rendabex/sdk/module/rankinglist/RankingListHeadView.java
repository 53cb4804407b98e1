/*
 * Builds the column header row above the ranking list: rank, avatar, nickname and score labels on
 * one horizontal line. Its widths mirror RankingListItem: 35dp for rank, 40dp plus a 15dp right
 * margin for the avatar, and 80dp for each text column.
 */
package com.rendabex.sdk.module.rankinglist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

public class RankingListHeadView extends LinearLayout {
    private LinearLayout container;
    private Context context;

    public RankingListHeadView(Context context) {
        super(context);
        this.context = context;
        container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container.setPadding(Tool.dipToPx(5), 0, 0, 0);
        // Matches the 35dp rank cell of each list row, so the label sits over its column.
        LayoutParams param1 = new LayoutParams(Tool.dipToPx(35), LayoutParams.WRAP_CONTENT, 0f);

        TextView ranking = new TextView(this.context);
        ranking.setText("排名");

        ranking.setTextColor(Color.BLACK);
        ranking.setTextSize(14);

        LayoutParams param2 = new LayoutParams(Tool.dipToPx(40), LayoutParams.WRAP_CONTENT);
        // The same 15dp right gap that the row puts after its 40dp avatar.
        param2.setMargins(0, 0, Tool.dipToPx(15), 0);

        TextView icon = new TextView(this.context);
        icon.setText("头像");
        icon.setGravity(Gravity.CENTER);
        icon.setTextColor(Color.BLACK);
        icon.setTextSize(14);

        TextView name = new TextView(this.context);
        name.setText("昵称");
        name.setSingleLine();
        name.setTextColor(Color.BLACK);
        name.setTextSize(14);

        TextView level = new TextView(this.context);
        level.setText("积分");
        level.setSingleLine();
        level.setTextColor(Color.BLACK);
        level.setTextSize(14);
        LayoutParams param3 = null;
        // With challenges enabled the text columns keep a fixed 80dp and no weight; when disabled
        // they get weight 1 and share the spare width.
        if (!Utility.isChallengeDisabled()) {
            param3 = new LayoutParams(Tool.dipToPx(80), LayoutParams.WRAP_CONTENT);
        } else {
            param3 = new LayoutParams(Tool.dipToPx(80), LayoutParams.WRAP_CONTENT, 1f);
        }

        container.addView(ranking, param1);
        container.addView(icon, param2);
        // name and level share one params object, so both columns get the same width and weight.
        container.addView(name, param3);
        container.addView(level, param3);
        addView(container);
    }

}
