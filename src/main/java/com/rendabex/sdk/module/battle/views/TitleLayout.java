/*
 * Lays out a header row: a bold title on the left, a smaller dark gray subtitle just to its right,
 * and an optional text at the right edge that can be colored and clicked. Only the Context
 * constructor creates the title and subtitle. setRightText adds the right text, and
 * setRightTextColor and setRightClickListener affect it only after that call.
 */
package com.rendabex.sdk.module.battle.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;

public class TitleLayout extends RelativeLayout {

    // context对象
    private Context context = null;
    private TextView titleView = null;
    private TextView subtitleView = null;
    private TextView rightView = null;
    private TextPaint titlePaint = null;

    public TitleLayout(Context context) {
        super(context);
        this.context = context;
        // 屏幕宽度小于480时用自适应高度
        if (MsgManager.getScreenWidth() < 480) {
            // Below a width of 480 the height follows the content; at 480 and above it is fixed at
            // 30 dp.
            this.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
        } else {
            this.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, Tool.dipToPx(30)));
        }

        // title
        titleView = new TextView(this.context);
        // The subtitle's RIGHT_OF rule refers to this id as its anchor, so the two literals must
        // stay equal.
        titleView.setId(251658243);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(14);
        // Setting fake bold on the view's own paint makes the title bold without a bold typeface.
        titlePaint = titleView.getPaint();
        titlePaint.setFakeBoldText(true);
        LayoutParams layoutparam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutparam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutparam.setMargins(Tool.dipToPx(5), 0, 0, 0);
        titleView.setLayoutParams(layoutparam);
        this.addView(titleView);

        // subtitle
        subtitleView = new TextView(this.context);
        subtitleView.setTextColor(Color.DKGRAY);
        subtitleView.setTextSize(12);
        layoutparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutparam.addRule(RelativeLayout.RIGHT_OF, 251658243);
        layoutparam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutparam.setMargins(Tool.dipToPx(10), 0, 0, 0);
        subtitleView.setLayoutParams(layoutparam);
        this.addView(subtitleView);
    }

    /**
     * Creates neither titleView nor subtitleView, so setTitles does nothing on a layout built this
     * way.
     */
    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Switches the subtitle from its starting dark gray to black. It needs subtitleView, which
     * only the Context-only constructor creates.
     */
    public final void resetSubtitleColor() {
        subtitleView.setTextColor(Color.BLACK);
    }

    /**
     * Does nothing until setRightText has created the right-hand view.
     */
    public final void setRightTextColor(final ColorStateList colorStateList) {
        if (rightView != null) {
            rightView.setTextColor(colorStateList);
        }
    }

    public final void setRightClickListener(final View.OnClickListener listener) {
        if (rightView != null) {
            rightView.setOnClickListener(listener);
        }
    }

    /**
     * Each non-null call adds a new TextView at the right edge and points rightView at it. Calling
     * twice keeps both views in the layout, and later color or listener calls reach only the
     * newest. A null text changes nothing.
     */
    public final void setRightText(final String text) {
        if (text != null) {
            rightView = new TextView(context);
            rightView.setTextColor(Color.BLACK);
            rightView.setTextSize(12);
            rightView.setText(text);
            LayoutParams layoutparam = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutparam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutparam.setMargins(Tool.dipToPx(0), Tool.dipToPx(0), Tool.dipToPx(4), Tool
                    .dipToPx(0));
            rightView.setLayoutParams(layoutparam);
            this.addView(rightView);
        }
    }

    /**
     * Each view is null-checked, so this does nothing on layouts built by the AttributeSet
     * constructors.
     */
    public final void setTitles(final String title, final String subtitle) {
        if (titleView != null) {
            titleView.setText(title);
        }
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }
}
