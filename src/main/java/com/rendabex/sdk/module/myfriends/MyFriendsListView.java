/*
 * Body of the friend screen. It shows a header bar with a title, plus a two-option filter tab for
 * list types other than "0". Below come a divider and the list with a loading footer. The filter
 * labels depend on whether the state's user is the current user, and a tab choice reaches the
 * activity's switchTab through TabSelectListener. setState swaps in another tab's state and
 * adapter and brings the footer in line with that state's hasMore and empty flags.
 */
package com.rendabex.sdk.module.myfriends;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendabex.sdk.controller.view.FooterViewLayout;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSListView;
import com.rendabex.sdk.widget.CSTab;

public class MyFriendsListView extends LinearLayout {
    /**
     * Active tab's state; setState replaces it, and FriendListScrollListener reads it to decide
     * when to load more.
     */
    FriendListState state;

    private CSListView listView;
    private FooterViewLayout footerView;

    private TextView titleView;
    private RelativeLayout tabBar;

    private final String[] tabLabelsOther = { "TA关注", "关注TA" };
    private final String[] tabLabelsSelf = { "我关注", "关注我" };

    private AbsListView.OnScrollListener scrollListener = new FriendListScrollListener(
            this);

    public MyFriendsListView(final Context context, final FriendListState state) {
        super(context);

        this.state = state;

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundDrawable(Tool.getBackground());
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        tabBar = new RelativeLayout(getContext());
        final LinearLayout.LayoutParams tabLayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, Tool.dipToPx(30));
        tabLayoutParam
                .setMargins(Tool.dipToPx(5), 0, Tool.dipToPx(5), 0);
        tabBar.setLayoutParams(tabLayoutParam);

        titleView = new TextView(getContext());
        // The title and whether the filter tab is shown are fixed by the state passed to the
        // constructor; setState does not change them.
        if (state.listType.equals("0")) {
            titleView.setText("玩家");
        } else {
            titleView.setText("战友");
        }
        titleView.setTextColor(Color.BLACK);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(14);

        RelativeLayout.LayoutParams titleViewParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewParam.leftMargin = Tool.dipToPx(5);
        titleViewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // -1 is RelativeLayout.TRUE, the value a parent-relative rule needs to take effect.
        titleViewParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        tabBar.addView(titleView, titleViewParam);

        CSTab tabFilter;
        if (state.userId.equals(Utility.getUid())) {
            tabFilter = new CSTab(getContext(), tabLabelsSelf);
        } else {
            tabFilter = new CSTab(getContext(), tabLabelsOther);
        }
        tabFilter.setOnTabChangeListener(new TabSelectListener(this));
        RelativeLayout.LayoutParams tabFilterParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tabFilterParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tabFilterParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (!state.listType.equals("0")) {
            tabBar.addView(tabFilter, tabFilterParam);
        }
        addView(tabBar);

        final LinearLayout.LayoutParams divisionLineParam = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        divisionLineParam.setMargins(2, 0, 2, 0);
        final ImageView divisionLine = new ImageView(getContext());
        divisionLine.setBackgroundDrawable(Tool
                .loadDrawable("division_line.png"));
        addView(divisionLine, divisionLineParam);

        final LinearLayout.LayoutParams listViewParam = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0F);
        listView = new CSListView(getContext());
        // A transparent cache color hint stops the list from painting a solid color behind its
        // rows while scrolling over the background drawable.
        listView.setCacheColorHint(0);
        listView.setOnScrollListener(scrollListener);

        footerView = new FooterViewLayout(getContext());
        // The footer is attached before any adapter is set; setState also re-adds it before
        // calling setAdapter.
        listView.addFooterView(footerView);
        addView(listView, listViewParam);
    }

    /**
     * Called when the last page has loaded; setState re-adds the footer if the next state still
     * has more pages.
     */
    public final void clearFooter() {
        listView.removeFooterView(footerView);
    }

    public final void setState(final FriendListState state) {
        this.state = state;

        // No more pages means no footer. Otherwise exactly one footer is kept attached, showing
        // the empty message or the loading view.
        if (!this.state.hasMore) {
            listView.removeFooterView(footerView);
        } else {
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            if (this.state.empty) {
                footerView.showError("没有用户信息");
            } else {
                footerView.resetToLoading();
            }
        }
        // Each state owns its adapter, so switching tabs swaps the rows without reloading them.
        listView.setAdapter(state.adapter);
    }

    /**
     * Turns the footer into the no-users message while leaving it attached.
     */
    public final void showEmptyFooter() {
        footerView.showError("没有用户信息");
    }

}
