/*
 * Builds the main ranking panel, stacked vertically: a column header, a divider image, a loading
 * row with a small spinner and text, and a list view. The loading row starts visible. The
 * activity's load task later hides it through setLoadingVisibility and supplies the rows through
 * setListAdapter.
 */
package com.rendabex.sdk.module.rankinglist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSListView;

public class RankingView extends LinearLayout {
    private Context context = null;
    private LinearLayout container = null;
    private CSListView listView = null;
    private LinearLayout loadingLayout = null;
    private TextView loadingText = null;

    public RankingView(Context context) {
        super(context);
        this.context = context;

        container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.VERTICAL);
        // The header columns are sized to line up with the rows RankingListItem builds.
        RankingListHeadView rankingListHead = new RankingListHeadView(this.context);
        container.addView(rankingListHead);

        ImageView divisionLine = new ImageView(this.context);
        divisionLine.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
        LayoutParams param;
        // Divider margins differ only at top and bottom: 5dp and 1dp at a width of exactly 480,
        // otherwise 6dp and 3dp.
        if (MsgManager.getScreenWidth() == 480) {
            param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            param.setMargins(Tool.dipToPx(2), Tool.dipToPx(5), Tool.dipToPx(2), Tool.dipToPx(1));
        } else {
            param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            param.setMargins(Tool.dipToPx(2), Tool.dipToPx(6), Tool.dipToPx(2), Tool.dipToPx(3));
        }

        container.addView(divisionLine, param);
        loadingLayout = new LinearLayout(this.context);
        loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams loadingParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadingParam.gravity = Gravity.CENTER;
        // Any width of 480 or more gets margins here, unlike the exact-width checks elsewhere.
        if (MsgManager.getScreenWidth() >= 480) {
            loadingParam.setMargins(Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(2));
        }
        loadingLayout.setLayoutParams(loadingParam);
        loadingLayout.setGravity(Gravity.CENTER);
        // A small platform progress style; the null attribute set means no XML attributes are
        // applied.
        ProgressBar loadingProgressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleSmall);

        LayoutParams progressBarParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBarParam.setMargins(Tool.dipToPx(2), Tool.dipToPx(5), Tool.dipToPx(2), Tool.dipToPx(5));
        loadingProgressBar.setLayoutParams(progressBarParam);
        loadingText = new TextView(this.context);
        loadingText.setText("正在加载...");
        LayoutParams loadingTextParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingTextParam.setMargins(Tool.dipToPx(10), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
        loadingText.setLayoutParams(loadingTextParam);
        loadingText.setTextColor(Color.BLACK);

        loadingLayout.addView(loadingProgressBar);
        loadingLayout.addView(loadingText);

        // Assigns the field the same object; setLoadingVisibility below reads this field.
        this.loadingLayout = loadingLayout;
        this.setLoadingVisibility(LinearLayout.VISIBLE);

        container.addView(loadingLayout);

        listView = new CSListView(this.context);
        listView.setDrawSelectorOnTop(false);
        // A cache color hint of 0 (transparent) stops the list painting a solid color over the
        // panel background while scrolling.
        listView.setCacheColorHint(0);
        // Weight 1 lets the list fill the space the header, divider and loading row leave.
        container.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));

        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Acts only on GONE and VISIBLE; any other value, such as INVISIBLE, leaves the loading row
     * unchanged.
     */
    public final void setLoadingVisibility(int visibilty) {
        if (visibilty == LinearLayout.GONE) {
            this.loadingLayout.setVisibility(LinearLayout.GONE);
        } else if (visibilty == LinearLayout.VISIBLE) {
            this.loadingLayout.setVisibility(LinearLayout.VISIBLE);
        }
    }

    public final void setListAdapter(ListAdapter listAdapter) {
        listView.setAdapter(listAdapter);
    }
}
