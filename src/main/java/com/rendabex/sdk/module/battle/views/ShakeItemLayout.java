/*
 * Builds a horizontal strip of five selectable item slots above a loading/message row. Screen
 * widths of exactly 240 and 320 get their own sizes, and every other width gets a margined
 * default. setItems binds a list of DownloadTaskInfo entries to the slots by index and keeps that
 * list. ShakeItemClickListener reads items, itemViews and handler directly to toggle selections.
 * showGrid, showLoading and showMessage switch between the strip and the loading row, and release
 * recycles the slots and empties the list.
 */
package com.rendabex.sdk.module.battle.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ShakeItemLayout extends LinearLayout {

    // context对象
    private Context context = null;

    // 用于发送消息的Handler
    Handler handler = null;

    // 默认显示个数
    private int visibleCount = 0;

    /**
     * Number of slots each build method creates. Slot i gets view id i, which
     * ShakeItemClickListener uses as the index into items.
     */
    private int itemCount = 5;

    // 列表主布局
    private LinearLayout gridLayout = null;

    // 加载提示布局
    private LinearLayout loadingLayout = null;

    // 进度条
    private ProgressBar progressBar = null;

    // 提示文字
    private TextView loadingText = null;

    // item高度
    private int itemHeight = LayoutParams.WRAP_CONTENT;

    // 控件存放集合
    HashMap itemViews = new HashMap();

    // 基础数据集合
    ArrayList items = null;

    /**
     * Only this constructor builds children, and it picks the build method by exact screen width:
     * 241 or 480, for example, gets the default layout. The itemClickListener field initializer
     * runs before this body, so the build methods can attach it.
     */
    public ShakeItemLayout(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.visibleCount = 5; // 默认显示个数
        // 设置布局
        if (MsgManager.getScreenWidth() == 240) {
            buildLayoutCompact();
        } else if (MsgManager.getScreenWidth() == 320) {
            buildLayoutHighRes();
        } else {
            buildLayout();
        }
    }

    /**
     * Builds no children, so gridLayout and loadingLayout stay null and itemViews stays empty. The
     * show methods then skip their views, and setItems finds no slots to bind.
     */
    public ShakeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    // 统计已选中的用户数
    static int getSelectedUserCount(ArrayList list) {
        int count = 0;
        // A null or empty list yields 0, and null entries are skipped. This lets
        // ShakeItemClickListener call it before any items are set.
        if (list != null && !list.isEmpty()) {
            for (Object item : list) {
                DownloadTaskInfo user = (DownloadTaskInfo) item;
                if (user != null && user.selected) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    // 其他屏幕宽度时
    private void buildLayout() {

        // 主布局设置为垂直
        this.setOrientation(LinearLayout.VERTICAL);

        // 主布局
        gridLayout = new LinearLayout(this.context);
        // 主布局设置为水平
        gridLayout.setOrientation(LinearLayout.HORIZONTAL);
        // createLoadingLayout repeats these 5/5/5/2 dp outer margins only for widths of 480 and
        // up.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Tool.dipToPx(5), Tool.dipToPx(5), Tool
                .dipToPx(5), Tool.dipToPx(2));
        layoutParams.gravity = Gravity.CENTER;
        gridLayout.setLayoutParams(layoutParams);

        for (int i = 0; i < itemCount; i++) {
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL); // 设置为垂直
            // Each slot wrapper has weight 1, so the five slots share the strip's width equally.
            layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
            layoutParams.gravity = Gravity.CENTER;
            itemLayout.setLayoutParams(layoutParams);

            // item布局
            GridViewItemLayoutStyleTwo itemView = new GridViewItemLayoutStyleTwo(context,
                    251658256,
                    251658496,
                    251662336,
                    251723776, 40, (byte) 0);
            // itemHeight starts as WRAP_CONTENT, a negative constant, so this runs only for the
            // first slot. It fixes the height as that slot's height plus 4 dp. createLoadingLayout
            // then uses it as the loading row height, which is why that call comes after the loop.
            if (itemHeight < 0) {
                itemHeight = itemView.getItemHeight() + Tool.dipToPx(4);
            }
            // Only the first slot starts visible, and setItems shows the others when it binds data
            // to them. INVISIBLE rather than GONE keeps their share of the width reserved.
            if (i == 0) {
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
            // The slot index serves as both the itemViews key and the index ShakeItemClickListener
            // uses into items.
            itemView.setId(i);
            itemView.setOnClickListener(itemClickListener);

            itemViews.put(Integer.valueOf(i), itemView);
            itemLayout.addView(itemView);

            // 设置多于指定数量部分影藏
            if (i >= visibleCount) {
                // With itemCount and visibleCount both 5, i runs 0 to 4 and never reaches
                // visibleCount, so no wrapper is hidden here.
                itemLayout.setVisibility(View.INVISIBLE);
            }
            gridLayout.addView(itemLayout);
        }

        loadingLayout = createLoadingLayout();
        // The strip stays hidden behind the loading row until showGrid is called.
        gridLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        addView(gridLayout);
        addView(loadingLayout);
    }

    // 屏幕宽度为320时
    private void buildLayoutHighRes() {
        // 主布局设置为垂直
        this.setOrientation(LinearLayout.VERTICAL);

        // 主布局
        gridLayout = new LinearLayout(this.context);
        // 主布局设置为水平
        gridLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        gridLayout.setLayoutParams(layoutParams);

        for (int i = 0; i < itemCount; i++) {
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL); // 设置为垂直
            layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
            layoutParams.gravity = Gravity.CENTER;
            itemLayout.setLayoutParams(layoutParams);

            // item布局
            GridViewItemLayoutStyleTwo itemView = new GridViewItemLayoutStyleTwo(context,
                    251658256,
                    251658496,
                    251662336,
                    251723776, 40, (byte) 0);
            if (itemHeight < 0) {
                // At width 320 the height adds only 1 dp, and the strip has no outer margins.
                itemHeight = itemView.getItemHeight() + Tool.dipToPx(1);
            }
            if (i == 0) {
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
            itemView.setId(i);
            itemView.setOnClickListener(itemClickListener);

            itemViews.put(Integer.valueOf(i), itemView);
            itemLayout.addView(itemView);

            // 设置多于指定数量部分影藏
            if (i >= visibleCount) {
                itemLayout.setVisibility(View.INVISIBLE);
            }
            gridLayout.addView(itemLayout);
        }

        loadingLayout = createLoadingLayout();
        gridLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        addView(gridLayout);
        addView(loadingLayout);
    }

    // 屏幕宽度为240时
    private void buildLayoutCompact() {
        // 主布局设置为垂直
        this.setOrientation(LinearLayout.VERTICAL);

        // 主布局
        gridLayout = new LinearLayout(this.context);
        // 主布局设置为水平
        gridLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        gridLayout.setLayoutParams(layoutParams);

        for (int i = 0; i < itemCount; i++) {
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL); // 设置为垂直
            layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
            layoutParams.gravity = Gravity.CENTER;
            itemLayout.setLayoutParams(layoutParams);

            // item布局
            GridViewItemLayoutStyleTwo itemView = new GridViewItemLayoutStyleTwo(context,
                    251658256,
                    251658496,
                    251662336,
                    251723776, 35, (byte) 0);
            if (itemHeight < 0) {
                // Width 240 passes a size argument of 35 instead of 40 and subtracts 4 dp, so the
                // loading row is shorter than the measured slot.
                itemHeight = itemView.getItemHeight() - Tool.dipToPx(4);
            }
            if (i == 0) {
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
            itemView.setId(i);
            itemView.setOnClickListener(itemClickListener);

            itemViews.put(Integer.valueOf(i), itemView);
            itemLayout.addView(itemView);

            // 设置多于指定数量部分影藏
            if (i >= visibleCount) {
                itemLayout.setVisibility(View.INVISIBLE);
            }
            gridLayout.addView(itemLayout);
        }

        loadingLayout = createLoadingLayout();
        gridLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        addView(gridLayout);
        addView(loadingLayout);
    }

    // item点击监听
    private final View.OnClickListener itemClickListener = new ShakeItemClickListener(this);

    /**
     * Creates the row holding a small progress spinner and a text line. Its height is itemHeight,
     * so it must run after a build loop has set that value; otherwise it gets WRAP_CONTENT. It
     * starts GONE, but every build method shows it right away.
     */
    private LinearLayout createLoadingLayout() {
        // 初始化加载进度条布局
        LinearLayout fLayout = new LinearLayout(context);
        fLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, itemHeight);
        layoutParams.gravity = Gravity.CENTER;
        // Wide screens get the same outer margins as the default strip.
        if (MsgManager.getScreenWidth() >= 480) {
            layoutParams.setMargins(Tool.dipToPx(5), Tool.dipToPx(5), Tool
                    .dipToPx(5), Tool.dipToPx(2));
        }
        fLayout.setLayoutParams(layoutParams);
        fLayout.setGravity(Gravity.CENTER);

        fLayout.setVisibility(View.GONE);
        // 初始化进度条
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleSmall);
        layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Tool.dipToPx(2), Tool.dipToPx(5),
                Tool.dipToPx(2), Tool.dipToPx(5));
        progressBar.setLayoutParams(layoutParams);
        // 初始化文字
        loadingText = new TextView(context);
        loadingText.setText("正在加载...");
        layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Tool.dipToPx(10), Tool.dipToPx(2),
                Tool.dipToPx(2), Tool.dipToPx(2));
        loadingText.setLayoutParams(layoutParams);
        loadingText.setTextColor(Color.BLACK);
        // 设置布局
        fLayout.addView(progressBar);
        fLayout.addView(loadingText);

        return fLayout;
    }

    // 显示item
    public final void showGrid() {
        // Restores the spinner's visibility while hiding the loading row, undoing a prior
        // showMessage.
        if (loadingLayout != null) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            loadingLayout.setVisibility(View.GONE);
        }
        if (gridLayout != null) {
            gridLayout.setVisibility(View.VISIBLE);
        }
    }

    // 显示加载
    public final void showLoading(String message) {
        if (gridLayout != null) {
            gridLayout.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            loadingLayout.setVisibility(View.VISIBLE);
            // After release loadingText is null, so the row appears with whatever text it last
            // had.
            if (loadingText != null) {
                loadingText.setText(message);
            }
        }
    }

    // 显示提示信息
    public final void showMessage(String message) {
        if (gridLayout != null) {
            gridLayout.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            if (progressBar != null) {
                // Reuses the loading row but hides the spinner, so only the message text shows.
                progressBar.setVisibility(View.GONE);
            }
            loadingLayout.setVisibility(View.VISIBLE);
            if (loadingText != null) {
                loadingText.setText(message);
            }
        }
    }

    // 设置显示数据
    @SuppressWarnings("unchecked")
    public final void setItems(final ArrayList items) {

        // 保存队列，用于其他判断
        this.items = items;

        // A null list is stored too. Every slot is cleared, later clicks toggle nothing, and the
        // selected count is 0.
        if (items == null) {
            for (int i = 0; i < itemCount; i++) {
                GridViewItemLayoutStyleTwo itemView = (GridViewItemLayoutStyleTwo) itemViews
                        .get(Integer.valueOf(i));
                if (itemView != null) {
                    itemView.clearItem();
                }
            }
            return;
        }
        // 获取数据总量
        int itemsCount = items.size();
        // 绑定数据
        for (int i = 0; i < itemCount; i++) {
            GridViewItemLayoutStyleTwo itemView = (GridViewItemLayoutStyleTwo) itemViews
                    .get(Integer.valueOf(i));
            if (itemView != null) {
                // Slots past the list end are cleared. For example, 3 items bind and show slots 0
                // to 2 and clear slots 3 and 4. Entries beyond the fifth are never shown.
                if (i < itemsCount) {
                    itemView.updateItem((DownloadTaskInfo) items.get(i));
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.clearItem();
                }
            }
        }
    }

    /**
     * Recycles each slot view and empties itemViews, so later setItems calls find no slots to
     * bind. It also clears the very list object passed to setItems, which the caller holds too.
     * Dropping loadingText makes showLoading and showMessage stop changing the text.
     */
    public final void release() {

        if (itemViews != null) {
            Collection values = itemViews.values();
            Iterator iterator = values.iterator();
            while (iterator.hasNext()) {
                GridViewItemLayoutStyleTwo itemView = (GridViewItemLayoutStyleTwo) iterator.next();
                if (itemView != null) {
                    itemView.recycleViews();
                }
            }
            itemViews.clear();
        }
        if (items != null) {
            items.clear();
        }

        if (loadingText != null) {
            loadingText = null;
        }
    }
}
