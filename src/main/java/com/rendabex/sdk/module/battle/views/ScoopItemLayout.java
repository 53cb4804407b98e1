/*
 * Builds one battle item entirely in code. It shows a challenge-letter icon and a detail column
 * with the declaration, end time, win count, four player slots and a fight button, plus a message
 * panel for when there is no item. Items built empty also get an overlay with a looping frame
 * animation. The 3-argument constructor stores its flags and then runs one of three builders
 * chosen by MsgManager.getScreenWidth(); each builder creates the same tree with different sizes
 * and keeps the views it later updates in fields. setData fills or empties that tree from a
 * BattleItem, showScooping and hideScooping swap the content with the overlay, and release drops
 * drawables and references. The AttributeSet constructor runs no builder, so in that case the
 * public methods only meet null fields and an empty slot map.
 */
package com.rendabex.sdk.module.battle.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.module.battle.model.BattleItem;
import com.rendabex.sdk.module.battle.model.BattlePlayer;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSButton;
import com.rendabex.sdk.widget.CSMarqueeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A vertical LinearLayout whose first child is contentLayout and whose optional second child is
 * the scooping overlay; visibility flags on contentLayout's panes decide whether the item or the
 * empty message shows.
 */
public class ScoopItemLayout extends LinearLayout {

    /**
     * Public and static, so one SimpleDateFormat instance is shared by every caller; HH gives
     * hours on a 24-hour clock.
     */
    public static final SimpleDateFormat CHINESE_DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
    /**
     * Same fields and 24-hour time as CHINESE_DATE_FORMAT, with hyphens between year, month and
     * day.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Number of player slots that every builder creates and that setData walks; the slot keys in
     * gridItems run from 0 to ITEM_COUNT - 1.
     */
    private static final int ITEM_COUNT = 4;
    /**
     * Every child view is created with this context, so both view-building constructors assign it
     * before anything reads it.
     */
    private Context context;
    /**
     * Fixed at construction. True builds the item with the letter, detail and extra panes GONE and
     * the empty message visible, and it is the only case that creates the scooping overlay.
     * setData later changes those visibilities without updating this flag.
     */
    private boolean emptyState;
    /**
     * Sets only the fight button's initial focusable and clickable state; setFightListener can
     * still make the button clickable later.
     */
    private boolean fightEnabled;
    /**
     * Item heights are passed through Tool.dipToPx from 120, 110 and 95. itemHeight serves other
     * screen widths, mediumHeight serves width 320 and smallHeight serves width 240, for both
     * contentLayout and the overlay.
     */
    private int itemHeight;
    private int mediumHeight;
    private int smallHeight;
    /**
     * Slot wrappers with an index at or above this value are made INVISIBLE. The 3-argument
     * constructor sets it to ITEM_COUNT.
     */
    private int visibleCount;
    /**
     * Controls the visibility of the win count and medal together, and setData writes the count
     * only while it is true; both constructors set it to true.
     */
    private boolean showWinCount;
    private CSButton fightButton;
    /**
     * Holds whichever label paint was fetched last. It serves only as a handle for
     * setFakeBoldText, which changes the paint owned by that TextView.
     */
    private TextPaint boldPaint;
    /**
     * Raw map from Integer slot index to GridViewItemLayoutStyleTwo, filled by the builders and
     * read by setData and release. The casts on read rely on only those views being stored.
     */
    private HashMap gridItems;
    /**
     * Marquee views that setData writes into. release sets these two and winCountText to null,
     * after which setData skips them.
     */
    private CSMarqueeTextView declarationText;
    private CSMarqueeTextView endTimeText;
    private TextView winCountText;
    /**
     * Root of the normal item. showScooping hides it and hideScooping shows it again.
     */
    private LinearLayout contentLayout;
    /**
     * Set only when the item was built with emptyState true; neither scooping method acts without
     * it.
     */
    private FrameLayout scoopingLayout;
    /**
     * Carries the AnimationDrawable as its background. The scooping methods cast getBackground
     * back to AnimationDrawable, so that background must not be replaced by another type.
     */
    private FrameLayout scoopingAnimView;
    private ImageView challengeLetterIcon;
    private ImageView goldMedalIcon;
    /**
     * The panes and emptyLayout move as opposites: either the panes show and emptyLayout is GONE,
     * or the reverse. This holds in the builders and in setData.
     */
    private LinearLayout letterLayout;
    private LinearLayout detailLayout;
    private LinearLayout extraLayout;
    private LinearLayout emptyLayout;

    /**
     * Builds an item in the empty state with the fight button not clickable.
     */
    public ScoopItemLayout(Context paramContext) {
        this(paramContext, true, false);
    }

    /**
     * Called when the view is inflated from XML. It resets the fields and keeps the context but
     * calls no builder, so every view field stays null and gridItems stays empty.
     */
    public ScoopItemLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        // Same reset block as the 3-argument constructor; context is cleared here and assigned at
        // the end.
        this.context = null;
        this.visibleCount = 0;
        this.showWinCount = true;
        this.emptyState = true;
        // Heights are converted per instance through Tool.dipToPx and stored in pixels.
        this.itemHeight = Tool.dipToPx(120);
        this.mediumHeight = Tool.dipToPx(110);
        this.smallHeight = Tool.dipToPx(95);
        this.fightButton = null;
        this.fightEnabled = false;
        this.boldPaint = null;
        this.gridItems = new HashMap();
        this.declarationText = null;
        this.endTimeText = null;
        this.winCountText = null;
        this.contentLayout = null;
        this.scoopingLayout = null;
        this.scoopingAnimView = null;
        this.challengeLetterIcon = null;
        this.goldMedalIcon = null;
        this.letterLayout = null;
        this.detailLayout = null;
        this.extraLayout = null;
        this.emptyLayout = null;
        this.context = paramContext;
    }

    /**
     * paramBoolean1 becomes emptyState and paramBoolean2 becomes fightEnabled. All fields are
     * reset first, then the values the builders read are set, and only then is a builder chosen
     * and run.
     */
    public ScoopItemLayout(Context paramContext, boolean paramBoolean1, boolean paramBoolean2) {
        super(paramContext);
        this.context = null;
        this.visibleCount = 0;
        this.showWinCount = true;
        this.emptyState = true;
        this.itemHeight = Tool.dipToPx(120);
        this.mediumHeight = Tool.dipToPx(110);
        this.smallHeight = Tool.dipToPx(95);
        this.fightButton = null;
        this.fightEnabled = false;
        this.boldPaint = null;
        this.gridItems = new HashMap();
        this.declarationText = null;
        this.endTimeText = null;
        this.winCountText = null;
        this.contentLayout = null;
        this.scoopingLayout = null;
        this.scoopingAnimView = null;
        this.challengeLetterIcon = null;
        this.goldMedalIcon = null;
        this.letterLayout = null;
        this.detailLayout = null;
        this.extraLayout = null;
        this.emptyLayout = null;
        // Must come before the builder call, since each child view below is created with this
        // context.
        this.context = paramContext;
        // With visibleCount equal to ITEM_COUNT, the i >= visibleCount test in the builder loops
        // is false for every index from 0 to 3.
        this.visibleCount = ITEM_COUNT;
        this.showWinCount = true;
        this.emptyState = paramBoolean1;
        this.fightEnabled = paramBoolean2;
        if (this.gridItems == null)
            this.gridItems = new HashMap();
        // the layout variant depends on the screen size
        if (MsgManager.getScreenWidth() == 240)
            buildSmallLayout();
        else if (MsgManager.getScreenWidth() == 320)
            buildMediumLayout();
        else
            buildDefaultLayout();
    }

    /**
     * Builds the tree for screen widths other than 240 and 320. contentLayout holds letterLayout,
     * detailLayout and emptyLayout side by side, and detailLayout stacks the declaration row, the
     * end-time row and the slot row. Compared with the other two builders it keeps 2dp margins all
     * round, 5dp padding on contentLayout and the itemHeight height.
     */
    private void buildDefaultLayout() {
        // This view stacks contentLayout and, for empty items, the overlay below it.
        setOrientation(VERTICAL);
        this.contentLayout = new LinearLayout(this.context);
        this.contentLayout.setOrientation(HORIZONTAL);
        // Background image used by all three builders; release later sets it to null.
        this.contentLayout.setBackgroundDrawable(Tool.loadDrawable("item_bg.png"));
        // Fixed height itemHeight. The overlay uses itemHeight plus 5dp with the same margins, so
        // swapping the two keeps the item at a near-equal height.
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.itemHeight);
        localLayoutParams1.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(3));
        localLayoutParams1.gravity = Gravity.CENTER;
        this.contentLayout.setLayoutParams(localLayoutParams1);
        this.contentLayout.setPadding(Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(5));
        this.letterLayout = new LinearLayout(this.context);
        this.letterLayout.setOrientation(VERTICAL);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the letter column is as wide as its icon
        // and as tall as the item.
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -1);
        localLayoutParams2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        localLayoutParams2.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
        this.letterLayout.setLayoutParams(localLayoutParams2);
        // Empty items start with the letter, detail and extra panes GONE, so only emptyLayout
        // takes space in contentLayout until setData receives an item.
        if (this.emptyState)
            this.letterLayout.setVisibility(View.GONE);
        else
            this.letterLayout.setVisibility(View.VISIBLE);
        this.detailLayout = new LinearLayout(this.context);
        this.detailLayout.setOrientation(VERTICAL);
        // Weight 1 lets the detail column take all the width left after the letter column.
        LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, -1, 1.0F);
        // 17 is Gravity.CENTER.
        localLayoutParams3.gravity = 17;
        localLayoutParams3.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
        this.detailLayout.setLayoutParams(localLayoutParams3);
        if (this.emptyState)
            this.detailLayout.setVisibility(View.GONE);
        else
            this.detailLayout.setVisibility(View.VISIBLE);
        this.extraLayout = new LinearLayout(this.context);
        this.extraLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-2, -1);
        localLayoutParams4.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
        this.extraLayout.setLayoutParams(localLayoutParams4);
        if (this.emptyState)
            this.extraLayout.setVisibility(View.GONE);
        else
            this.extraLayout.setVisibility(View.VISIBLE);
        this.challengeLetterIcon = new ImageView(this.context);
        // Images are loaded by file name through Tool.loadDrawable; release later clears this one
        // with setImageDrawable(null).
        this.challengeLetterIcon.setImageDrawable(Tool.loadDrawable("challenge_letter.png"));
        LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-2, -2);
        this.challengeLetterIcon.setLayoutParams(localLayoutParams5);
        // First detail row: the label, the declaration marquee, and then the win-count group,
        // which is added near the end of the method.
        LinearLayout localLinearLayout1 = new LinearLayout(this.context);
        localLinearLayout1.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams6.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
        // 16 is Gravity.CENTER_VERTICAL, used for the rows and labels throughout.
        localLayoutParams6.gravity = 16;
        localLinearLayout1.setLayoutParams(localLayoutParams6);
        TextView localTextView1 = new TextView(this.context);
        localTextView1.setText("战书宣言：");
        // -16777216 is opaque black (0xFF000000), the text colour of every label here.
        localTextView1.setTextColor(-16777216);
        localTextView1.setTextSize(12.0F);
        localTextView1.setGravity(16);
        localTextView1.setSingleLine(true);
        localTextView1.setEllipsize(TextUtils.TruncateAt.END);
        // getPaint returns this label's own paint, so making it fake-bold affects only this label;
        // the field is overwritten by each later label.
        this.boldPaint = localTextView1.getPaint();
        this.boldPaint.setFakeBoldText(true);
        LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(-2, -2);
        localTextView1.setLayoutParams(localLayoutParams7);
        this.declarationText = new CSMarqueeTextView(this.context);
        this.declarationText.setText("");
        this.declarationText.setTextColor(-16777216);
        this.declarationText.setTextSize(12.0F);
        this.declarationText.setGravity(16);
        this.declarationText.setSingleLine(true);
        // MARQUEE with a repeat limit of -1 scrolls overlong text with no end. A TextView marquee
        // moves only while the view is focused or selected, which is why the view is made
        // focusable below.
        this.declarationText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.declarationText.setMarqueeRepeatLimit(-1);
        this.declarationText.setFocusable(true);
        this.declarationText.setFocusableInTouchMode(true);
        this.declarationText.setId(983045);
        // MATCH_PARENT width with weight 1 makes the marquee fill the space between the label and
        // the win-count group, giving it a bounded width to scroll in.
        LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
        this.declarationText.setLayoutParams(localLayoutParams8);
        localLinearLayout1.addView(localTextView1);
        localLinearLayout1.addView(this.declarationText);
        // Second detail row, which holds endTimeText.
        LinearLayout localLinearLayout2 = new LinearLayout(this.context);
        localLinearLayout2.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams9.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
        localLayoutParams9.gravity = 16;
        localLinearLayout2.setLayoutParams(localLayoutParams9);
        TextView localTextView2 = new TextView(this.context);
        localTextView2.setText("结束时间：");
        localTextView2.setTextColor(-16777216);
        localTextView2.setTextSize(12.0F);
        localTextView2.setGravity(16);
        localTextView2.setLines(1);
        this.boldPaint = localTextView2.getPaint();
        this.boldPaint.setFakeBoldText(true);
        LinearLayout.LayoutParams localLayoutParams10 = new LinearLayout.LayoutParams(-2, -2);
        localTextView2.setLayoutParams(localLayoutParams10);
        this.endTimeText = new CSMarqueeTextView(this.context);
        this.endTimeText.setText("");
        this.endTimeText.setTextColor(-16777216);
        this.endTimeText.setTextSize(12.0F);
        this.endTimeText.setGravity(16);
        // setLines(1) together with setSingleLine(true) keeps the end time on one line, so long
        // text scrolls sideways instead of wrapping.
        this.endTimeText.setLines(1);
        this.endTimeText.setSingleLine(true);
        this.endTimeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.endTimeText.setMarqueeRepeatLimit(-1);
        this.endTimeText.setFocusable(true);
        this.endTimeText.setFocusableInTouchMode(true);
        this.endTimeText.setId(983046);
        LinearLayout.LayoutParams localLayoutParams11 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
        this.endTimeText.setLayoutParams(localLayoutParams11);
        localLinearLayout2.addView(this.endTimeText);
        // Slot row: four equally weighted slot wrappers followed by the fight-button column.
        LinearLayout localLinearLayout3 = new LinearLayout(this.context);
        localLinearLayout3.setOrientation(HORIZONTAL);
        // Weight 1 inside the vertical detailLayout gives this row the height left after the two
        // text rows.
        LinearLayout.LayoutParams localLayoutParams12 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
        localLayoutParams12.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
        localLayoutParams12.gravity = 16;
        localLinearLayout3.setLayoutParams(localLayoutParams12);
        // Each slot gets its own weighted wrapper so the four share the row width. visibleCount
        // hides the wrapper, not the slot.
        for (int i = 0; i < ITEM_COUNT; ++i) {
            LinearLayout localLinearLayout6 = new LinearLayout(this.context);
            localLinearLayout6.setOrientation(VERTICAL);
            LinearLayout.LayoutParams localLayoutParams20 = new LinearLayout.LayoutParams(-1, -1, 1.0F);
            localLayoutParams20.gravity = 17;
            localLinearLayout6.setLayoutParams(localLayoutParams20);
            // The first four numeric arguments grow by i per slot. This builder passes 33 as the
            // sixth argument, where buildSmallLayout passes 30.
            GridViewItemLayoutStyleTwo localGridViewItemLayoutStyleTwo = new GridViewItemLayoutStyleTwo(this.context, 251658256 + i, 251658496 + i, 251662336 + i, 251723776 + i, 33, (byte) 0);
            // The view id equals the slot index 0 to 3, which is the same value used as the
            // gridItems key.
            localGridViewItemLayoutStyleTwo.setId(i);
            // Slots start INVISIBLE, keeping their space, until setData gives them a player.
            localGridViewItemLayoutStyleTwo.setVisibility(View.INVISIBLE);
            // Boxed index as key; setData looks slots up with the same Integer values.
            this.gridItems.put(Integer.valueOf(i), localGridViewItemLayoutStyleTwo);
            localLinearLayout6.addView(localGridViewItemLayoutStyleTwo);
            // Hiding uses INVISIBLE, so a hidden wrapper still takes its weighted share of the
            // row.
            if (i >= this.visibleCount)
                localLinearLayout6.setVisibility(View.INVISIBLE);
            localLinearLayout3.addView(localLinearLayout6);
        }
        // Win-count group; it joins the declaration row near the end of the method.
        LinearLayout localLinearLayout4 = new LinearLayout(this.context);
        localLinearLayout4.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams localLayoutParams13 = new LinearLayout.LayoutParams(-2, -1);
        localLayoutParams13.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        // The win count and medal sit at the right end of the declaration row.
        localLayoutParams13.gravity = Gravity.TOP | Gravity.RIGHT;
        // Centres the count text and medal vertically within the group.
        localLinearLayout4.setGravity(16);
        localLinearLayout4.setLayoutParams(localLayoutParams13);
        this.winCountText = new TextView(this.context);
        // Placeholder until setData writes the real count with the same wording.
        this.winCountText.setText("赢得0块");
        this.winCountText.setTextColor(-16777216);
        this.winCountText.setTextSize(13.0F);
        this.winCountText.setGravity(16);
        this.winCountText.setSingleLine(true);
        this.winCountText.setId(983047);
        LinearLayout.LayoutParams localLayoutParams14 = new LinearLayout.LayoutParams(-2, -2);
        localLayoutParams14.setMargins(Tool.dipToPx(0), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        this.winCountText.setLayoutParams(localLayoutParams14);
        this.goldMedalIcon = new ImageView(this.context);
        this.goldMedalIcon.setImageDrawable(Tool.loadDrawable("icon_gold_medal.png"));
        LinearLayout.LayoutParams localLayoutParams15 = new LinearLayout.LayoutParams(-2, -2);
        localLayoutParams15.gravity = 16;
        this.goldMedalIcon.setLayoutParams(localLayoutParams15);
        // The text and the medal switch together; INVISIBLE keeps their space in the row.
        if (this.showWinCount) {
            this.winCountText.setVisibility(View.VISIBLE);
            this.goldMedalIcon.setVisibility(View.VISIBLE);
        } else {
            this.winCountText.setVisibility(View.INVISIBLE);
            this.goldMedalIcon.setVisibility(View.INVISIBLE);
        }
        localLinearLayout4.addView(this.winCountText);
        localLinearLayout4.addView(this.goldMedalIcon);
        // Column holding the fight button at the right end of the slot row.
        LinearLayout localLinearLayout5 = new LinearLayout(this.context);
        localLinearLayout5.setOrientation(VERTICAL);
        LinearLayout.LayoutParams localLayoutParams16 = new LinearLayout.LayoutParams(-2, -1);
        localLayoutParams16.gravity = 16;
        localLinearLayout5.setLayoutParams(localLayoutParams16);
        // The fight button sits at the bottom of its column.
        localLinearLayout5.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.fightButton = new CSButton(this.context);
        this.fightButton.setText("应战");
        // The button starts neither focusable nor clickable and is enabled below only when
        // fightEnabled is true.
        this.fightButton.setFocusable(false);
        this.fightButton.setClickable(false);
        LinearLayout.LayoutParams localLayoutParams17 = new LinearLayout.LayoutParams(-2, -2);
        localLayoutParams17.setMargins(Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2));
        // 1 is Gravity.CENTER_HORIZONTAL.
        localLayoutParams17.gravity = 1;
        this.fightButton.setLayoutParams(localLayoutParams17);
        if (this.fightEnabled) {
            this.fightButton.setFocusable(true);
            this.fightButton.setClickable(true);
        }
        localLinearLayout5.addView(this.fightButton);
        // Assembly happens after every child exists: the win-count group closes the declaration
        // row, and the button column follows the four slots in the slot row.
        localLinearLayout1.addView(localLinearLayout4);
        localLinearLayout3.addView(localLinearLayout5);
        this.letterLayout.addView(this.challengeLetterIcon);
        this.detailLayout.addView(localLinearLayout1);
        this.detailLayout.addView(localLinearLayout2);
        this.detailLayout.addView(localLinearLayout3);
        // contentLayout's children are letterLayout, detailLayout and then emptyLayout.
        // emptyLayout is GONE in filled items and so takes no width there.
        this.contentLayout.addView(this.letterLayout);
        this.contentLayout.addView(this.detailLayout);
        this.emptyLayout = new LinearLayout(this.context);
        this.emptyLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams localLayoutParams18 = new LinearLayout.LayoutParams(-1, -1);
        // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL; the 12dp top margin puts the message just
        // below the top edge.
        localLayoutParams18.gravity = 49;
        localLayoutParams18.setMargins(Tool.dipToPx(2), Tool.dipToPx(12), Tool.dipToPx(2), Tool.dipToPx(2));
        this.emptyLayout.setLayoutParams(localLayoutParams18);
        this.emptyLayout.setGravity(49);
        // The reverse of the content panes: visible exactly when the item is built empty.
        if (this.emptyState)
            this.emptyLayout.setVisibility(View.VISIBLE);
        else
            this.emptyLayout.setVisibility(View.GONE);
        TextView localTextView3 = new TextView(this.context);
        // Empty-state message, set at 16sp, larger than the 12sp detail labels.
        localTextView3.setText("没有收到战书呢..快去挑战，认识更多战友吧！");
        localTextView3.setTextColor(-16777216);
        localTextView3.setTextSize(16.0F);
        localTextView3.setGravity(16);
        // This paint is fetched but not made bold, so the message keeps regular weight.
        this.boldPaint = localTextView3.getPaint();
        LinearLayout.LayoutParams localLayoutParams19 = new LinearLayout.LayoutParams(-2, -2);
        localTextView3.setLayoutParams(localLayoutParams19);
        this.emptyLayout.addView(localTextView3);
        this.contentLayout.addView(this.emptyLayout);
        // contentLayout is added first so it stays the first child and the overlay, if any, sits
        // below it.
        addView(this.contentLayout);
        // Only empty items get an overlay; for filled items scoopingLayout stays null and
        // showScooping does nothing.
        if (this.emptyState) {
            this.scoopingLayout = createScoopingOverlay();
            if (this.scoopingLayout != null)
                addView(this.scoopingLayout);
        }
    }

    /**
     * Builds the same tree as buildDefaultLayout for a screen width of 320, using mediumHeight, no
     * vertical margins and no padding on contentLayout, and zero top and bottom margins on the
     * text and slot rows to fit the shorter item.
     */
    private void buildMediumLayout() {
        setOrientation(VERTICAL);
        this.contentLayout = new LinearLayout(this.context);
        this.contentLayout.setOrientation(HORIZONTAL);
        this.contentLayout.setBackgroundDrawable(Tool.loadDrawable("item_bg.png"));
        // The height is mediumHeight instead of itemHeight; the overlay for this width uses the
        // same value.
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, this.mediumHeight);
        localLayoutParams1.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        localLayoutParams1.gravity = 17;
        this.contentLayout.setLayoutParams(localLayoutParams1);
        this.letterLayout = new LinearLayout(this.context);
        this.letterLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -1);
        // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL, the same placement that the default
        // builder writes with named constants.
        localLayoutParams2.gravity = 49;
        localLayoutParams2.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
        this.letterLayout.setLayoutParams(localLayoutParams2);
        if (this.emptyState)
            this.letterLayout.setVisibility(View.GONE);
        else
            this.letterLayout.setVisibility(View.VISIBLE);
        this.detailLayout = new LinearLayout(this.context);
        this.detailLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, -1, 1.0F);
        localLayoutParams3.gravity = 17;
        localLayoutParams3.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
        this.detailLayout.setLayoutParams(localLayoutParams3);
        if (this.emptyState)
            this.detailLayout.setVisibility(View.GONE);
        else
            this.detailLayout.setVisibility(View.VISIBLE);
        this.extraLayout = new LinearLayout(this.context);
        this.extraLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-2, -1);
        localLayoutParams4.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
        this.extraLayout.setLayoutParams(localLayoutParams4);
        if (this.emptyState)
            this.extraLayout.setVisibility(View.GONE);
        else
            this.extraLayout.setVisibility(View.VISIBLE);
        this.challengeLetterIcon = new ImageView(this.context);
        this.challengeLetterIcon.setImageDrawable(Tool.loadDrawable("challenge_letter.png"));
        LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-2, -2);
        this.challengeLetterIcon.setLayoutParams(localLayoutParams5);
        LinearLayout localLinearLayout1 = new LinearLayout(this.context);
        localLinearLayout1.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-1, -2);
        // Vertical margins are 0 here instead of 2dp, saving height in the shorter item.
        localLayoutParams6.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        localLayoutParams6.gravity = 16;
        localLinearLayout1.setLayoutParams(localLayoutParams6);
        TextView localTextView1 = new TextView(this.context);
        localTextView1.setText("战书宣言：");
        localTextView1.setTextColor(-16777216);
        localTextView1.setTextSize(12.0F);
        localTextView1.setGravity(16);
        localTextView1.setSingleLine(true);
        localTextView1.setEllipsize(TextUtils.TruncateAt.END);
        this.boldPaint = localTextView1.getPaint();
        this.boldPaint.setFakeBoldText(true);
        LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(-2, -2);
        localTextView1.setLayoutParams(localLayoutParams7);
        // The params are created before the view and applied after its other settings; the result
        // is the same as in the default builder.
        LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
        this.declarationText = new CSMarqueeTextView(this.context);
        this.declarationText.setText("");
        this.declarationText.setTextColor(-16777216);
        this.declarationText.setTextSize(12.0F);
        this.declarationText.setGravity(16);
        this.declarationText.setSingleLine(true);
        this.declarationText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.declarationText.setMarqueeRepeatLimit(-1);
        this.declarationText.setFocusable(true);
        this.declarationText.setFocusableInTouchMode(true);
        this.declarationText.setId(983045);
        this.declarationText.setLayoutParams(localLayoutParams8);
        localLinearLayout1.addView(localTextView1);
        localLinearLayout1.addView(this.declarationText);
        LinearLayout localLinearLayout2 = new LinearLayout(this.context);
        localLinearLayout2.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams9.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        localLayoutParams9.gravity = 16;
        localLinearLayout2.setLayoutParams(localLayoutParams9);
        TextView localTextView2 = new TextView(this.context);
        localTextView2.setText("结束时间：");
        localTextView2.setTextColor(-16777216);
        localTextView2.setTextSize(12.0F);
        localTextView2.setGravity(16);
        localTextView2.setLines(1);
        this.boldPaint = localTextView2.getPaint();
        this.boldPaint.setFakeBoldText(true);
        LinearLayout.LayoutParams localLayoutParams10 = new LinearLayout.LayoutParams(-2, -2);
        localTextView2.setLayoutParams(localLayoutParams10);
        this.endTimeText = new CSMarqueeTextView(this.context);
        this.endTimeText.setText("");
        this.endTimeText.setTextColor(-16777216);
        this.endTimeText.setTextSize(12.0F);
        this.endTimeText.setGravity(16);
        this.endTimeText.setLines(1);
        this.endTimeText.setSingleLine(true);
        this.endTimeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.endTimeText.setMarqueeRepeatLimit(-1);
        this.endTimeText.setFocusable(true);
        this.endTimeText.setFocusableInTouchMode(true);
        this.endTimeText.setId(983046);
        LinearLayout.LayoutParams localLayoutParams11 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
        this.endTimeText.setLayoutParams(localLayoutParams11);
        localLinearLayout2.addView(this.endTimeText);
        LinearLayout localLinearLayout3 = new LinearLayout(this.context);
        localLinearLayout3.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams localLayoutParams12 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
        // The slot row also drops its vertical margins, unlike in the default builder.
        localLayoutParams12.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        localLayoutParams12.gravity = 16;
        localLinearLayout3.setLayoutParams(localLayoutParams12);
        for (int i = 0; i < ITEM_COUNT; ++i) {
            LinearLayout localLinearLayout6 = new LinearLayout(this.context);
            localLinearLayout6.setOrientation(VERTICAL);
            LinearLayout.LayoutParams localLayoutParams20 = new LinearLayout.LayoutParams(-1, -1, 1.0F);
            localLayoutParams20.gravity = 17;
            localLinearLayout6.setLayoutParams(localLayoutParams20);
            // Same slot construction as in the default builder, including 33 as the sixth
            // argument.
            GridViewItemLayoutStyleTwo localGridViewItemLayoutStyleTwo = new GridViewItemLayoutStyleTwo(this.context, 251658256 + i, 251658496 + i, 251662336 + i, 251723776 + i, 33, (byte) 0);
            localGridViewItemLayoutStyleTwo.setId(i);
            localGridViewItemLayoutStyleTwo.setVisibility(View.INVISIBLE);
            this.gridItems.put(Integer.valueOf(i), localGridViewItemLayoutStyleTwo);
            localLinearLayout6.addView(localGridViewItemLayoutStyleTwo);
            if (i >= this.visibleCount)
                localLinearLayout6.setVisibility(View.INVISIBLE);
            localLinearLayout3.addView(localLinearLayout6);
        }
        LinearLayout localLinearLayout4 = new LinearLayout(this.context);
        localLinearLayout4.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams localLayoutParams13 = new LinearLayout.LayoutParams(-2, -1);
        localLayoutParams13.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        // 53 is Gravity.TOP | Gravity.RIGHT, the value the default builder writes with named
        // constants.
        localLayoutParams13.gravity = 53;
        localLinearLayout4.setGravity(16);
        localLinearLayout4.setLayoutParams(localLayoutParams13);
        this.winCountText = new TextView(this.context);
        this.winCountText.setText("赢得0块");
        this.winCountText.setTextColor(-16777216);
        this.winCountText.setTextSize(13.0F);
        this.winCountText.setGravity(16);
        this.winCountText.setSingleLine(true);
        this.winCountText.setId(983047);
        LinearLayout.LayoutParams localLayoutParams14 = new LinearLayout.LayoutParams(-2, -2);
        localLayoutParams14.setMargins(Tool.dipToPx(0), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        this.winCountText.setLayoutParams(localLayoutParams14);
        this.goldMedalIcon = new ImageView(this.context);
        this.goldMedalIcon.setImageDrawable(Tool.loadDrawable("icon_gold_medal.png"));
        LinearLayout.LayoutParams localLayoutParams15 = new LinearLayout.LayoutParams(-2, -2);
        localLayoutParams15.gravity = 16;
        this.goldMedalIcon.setLayoutParams(localLayoutParams15);
        if (this.showWinCount) {
            this.winCountText.setVisibility(View.VISIBLE);
            this.goldMedalIcon.setVisibility(View.VISIBLE);
        } else {
            this.winCountText.setVisibility(View.INVISIBLE);
            this.goldMedalIcon.setVisibility(View.INVISIBLE);
        }
        localLinearLayout4.addView(this.winCountText);
        localLinearLayout4.addView(this.goldMedalIcon);
        LinearLayout localLinearLayout5 = new LinearLayout(this.context);
        localLinearLayout5.setOrientation(VERTICAL);
        LinearLayout.LayoutParams localLayoutParams16 = new LinearLayout.LayoutParams(-2, -1);
        localLayoutParams16.gravity = 16;
        localLinearLayout5.setLayoutParams(localLayoutParams16);
        // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, which keeps the button at the bottom
        // of its column.
        localLinearLayout5.setGravity(81);
        this.fightButton = new CSButton(this.context);
        this.fightButton.setText("应战");
        // Focusable and clickable are set once from fightEnabled; this gives the same result as
        // the default builder's disable-then-enable sequence.
        if (this.fightEnabled) {
            this.fightButton.setFocusable(true);
            this.fightButton.setClickable(true);
        } else {
            this.fightButton.setFocusable(false);
            this.fightButton.setClickable(false);
        }
        LinearLayout.LayoutParams localLayoutParams17 = new LinearLayout.LayoutParams(-2, -2);
        // The button gets 4dp at the sides and 8dp below, more than the default builder's 0, 2, 0,
        // 2.
        localLayoutParams17.setMargins(Tool.dipToPx(4), Tool.dipToPx(2), Tool.dipToPx(4), Tool.dipToPx(8));
        localLayoutParams17.gravity = 1;
        this.fightButton.setLayoutParams(localLayoutParams17);
        localLinearLayout5.addView(this.fightButton);
        localLinearLayout1.addView(localLinearLayout4);
        localLinearLayout3.addView(localLinearLayout5);
        this.letterLayout.addView(this.challengeLetterIcon);
        this.detailLayout.addView(localLinearLayout1);
        this.detailLayout.addView(localLinearLayout2);
        this.detailLayout.addView(localLinearLayout3);
        this.contentLayout.addView(this.letterLayout);
        this.contentLayout.addView(this.detailLayout);
        this.emptyLayout = new LinearLayout(this.context);
        this.emptyLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams localLayoutParams18 = new LinearLayout.LayoutParams(-1, -1);
        localLayoutParams18.gravity = 49;
        localLayoutParams18.setMargins(Tool.dipToPx(2), Tool.dipToPx(12), Tool.dipToPx(2), Tool.dipToPx(2));
        this.emptyLayout.setLayoutParams(localLayoutParams18);
        this.emptyLayout.setGravity(49);
        if (this.emptyState)
            this.emptyLayout.setVisibility(View.VISIBLE);
        else
            this.emptyLayout.setVisibility(View.GONE);
        TextView localTextView3 = new TextView(this.context);
        localTextView3.setText("没有收到战书呢..快去挑战，认识更多战友吧！");
        localTextView3.setTextColor(-16777216);
        localTextView3.setTextSize(16.0F);
        localTextView3.setGravity(16);
        this.boldPaint = localTextView3.getPaint();
        LinearLayout.LayoutParams localLayoutParams19 = new LinearLayout.LayoutParams(-2, -2);
        localTextView3.setLayoutParams(localLayoutParams19);
        this.emptyLayout.addView(localTextView3);
        this.contentLayout.addView(this.emptyLayout);
        addView(this.contentLayout);
        // As in the other builders, only empty items create and append the overlay.
        if (this.emptyState) {
            this.scoopingLayout = createScoopingOverlay();
            if (this.scoopingLayout != null)
                addView(this.scoopingLayout);
        }
    }

    /**
     * Builds the tree for a screen width of 240 using smallHeight, with zero vertical margins on
     * every pane and row, including letterLayout and detailLayout, which keep 2dp in the medium
     * builder. Slots are created with 30 as the sixth argument.
     */
    private void buildSmallLayout() {
        setOrientation(VERTICAL);
        this.contentLayout = new LinearLayout(this.context);
        this.contentLayout.setOrientation(HORIZONTAL);
        this.contentLayout.setBackgroundDrawable(Tool.loadDrawable("item_bg.png"));
        // smallHeight is the shortest of the three item heights.
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, this.smallHeight);
        localLayoutParams1.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        localLayoutParams1.gravity = 17;
        this.contentLayout.setLayoutParams(localLayoutParams1);
        this.letterLayout = new LinearLayout(this.context);
        this.letterLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -1);
        localLayoutParams2.gravity = 49;
        // Unlike in buildMediumLayout, the letter column here also has no top or bottom margin.
        localLayoutParams2.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        this.letterLayout.setLayoutParams(localLayoutParams2);
        if (this.emptyState)
            this.letterLayout.setVisibility(View.GONE);
        else
            this.letterLayout.setVisibility(View.VISIBLE);
        this.detailLayout = new LinearLayout(this.context);
        this.detailLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, -1, 1.0F);
        localLayoutParams3.gravity = 17;
        // detailLayout likewise drops its vertical margins, leaving the full smallHeight for its
        // three rows.
        localLayoutParams3.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        this.detailLayout.setLayoutParams(localLayoutParams3);
        if (this.emptyState)
            this.detailLayout.setVisibility(View.GONE);
        else
            this.detailLayout.setVisibility(View.VISIBLE);
        this.extraLayout = new LinearLayout(this.context);
        this.extraLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-2, -1);
        localLayoutParams4.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        this.extraLayout.setLayoutParams(localLayoutParams4);
        if (this.emptyState)
            this.extraLayout.setVisibility(View.GONE);
        else
            this.extraLayout.setVisibility(View.VISIBLE);
        this.challengeLetterIcon = new ImageView(this.context);
        this.challengeLetterIcon.setImageDrawable(Tool.loadDrawable("challenge_letter.png"));
        LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-2, -2);
        this.challengeLetterIcon.setLayoutParams(localLayoutParams5);
        LinearLayout localLinearLayout1 = new LinearLayout(this.context);
        localLinearLayout1.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams6.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        localLayoutParams6.gravity = 16;
        localLinearLayout1.setLayoutParams(localLayoutParams6);
        TextView localTextView1 = new TextView(this.context);
        localTextView1.setText("战书宣言：");
        localTextView1.setTextColor(-16777216);
        localTextView1.setTextSize(12.0F);
        localTextView1.setGravity(16);
        localTextView1.setSingleLine(true);
        localTextView1.setEllipsize(TextUtils.TruncateAt.END);
        this.boldPaint = localTextView1.getPaint();
        this.boldPaint.setFakeBoldText(true);
        LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(-2, -2);
        localTextView1.setLayoutParams(localLayoutParams7);
        LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
        this.declarationText = new CSMarqueeTextView(this.context);
        this.declarationText.setText("");
        this.declarationText.setTextColor(-16777216);
        this.declarationText.setTextSize(12.0F);
        this.declarationText.setGravity(16);
        this.declarationText.setSingleLine(true);
        this.declarationText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.declarationText.setMarqueeRepeatLimit(-1);
        this.declarationText.setFocusable(true);
        this.declarationText.setFocusableInTouchMode(true);
        this.declarationText.setId(983045);
        this.declarationText.setLayoutParams(localLayoutParams8);
        localLinearLayout1.addView(localTextView1);
        localLinearLayout1.addView(this.declarationText);
        LinearLayout localLinearLayout2 = new LinearLayout(this.context);
        localLinearLayout2.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams9.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        localLayoutParams9.gravity = 16;
        localLinearLayout2.setLayoutParams(localLayoutParams9);
        TextView localTextView2 = new TextView(this.context);
        localTextView2.setText("结束时间：");
        localTextView2.setTextColor(-16777216);
        localTextView2.setTextSize(12.0F);
        localTextView2.setGravity(16);
        localTextView2.setLines(1);
        this.boldPaint = localTextView2.getPaint();
        this.boldPaint.setFakeBoldText(true);
        LinearLayout.LayoutParams localLayoutParams10 = new LinearLayout.LayoutParams(-2, -2);
        localTextView2.setLayoutParams(localLayoutParams10);
        this.endTimeText = new CSMarqueeTextView(this.context);
        this.endTimeText.setText("");
        this.endTimeText.setTextColor(-16777216);
        this.endTimeText.setTextSize(12.0F);
        this.endTimeText.setGravity(16);
        this.endTimeText.setLines(1);
        this.endTimeText.setSingleLine(true);
        this.endTimeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.endTimeText.setMarqueeRepeatLimit(-1);
        this.endTimeText.setFocusable(true);
        this.endTimeText.setFocusableInTouchMode(true);
        this.endTimeText.setId(983046);
        LinearLayout.LayoutParams localLayoutParams11 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
        this.endTimeText.setLayoutParams(localLayoutParams11);
        localLinearLayout2.addView(this.endTimeText);
        LinearLayout localLinearLayout3 = new LinearLayout(this.context);
        localLinearLayout3.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams localLayoutParams12 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
        localLayoutParams12.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        localLayoutParams12.gravity = 16;
        localLinearLayout3.setLayoutParams(localLayoutParams12);
        for (int i = 0; i < ITEM_COUNT; ++i) {
            LinearLayout localLinearLayout6 = new LinearLayout(this.context);
            localLinearLayout6.setOrientation(VERTICAL);
            LinearLayout.LayoutParams localLayoutParams20 = new LinearLayout.LayoutParams(-1, -1, 1.0F);
            localLayoutParams20.gravity = 17;
            localLinearLayout6.setLayoutParams(localLayoutParams20);
            // The sixth argument is 30 here against 33 in the other two builders; the other
            // arguments follow the same per-slot offsets.
            GridViewItemLayoutStyleTwo localGridViewItemLayoutStyleTwo = new GridViewItemLayoutStyleTwo(this.context, 251658256 + i, 251658496 + i, 251662336 + i, 251723776 + i, 30, (byte) 0);
            localGridViewItemLayoutStyleTwo.setId(i);
            localGridViewItemLayoutStyleTwo.setVisibility(View.INVISIBLE);
            this.gridItems.put(Integer.valueOf(i), localGridViewItemLayoutStyleTwo);
            localLinearLayout6.addView(localGridViewItemLayoutStyleTwo);
            if (i >= this.visibleCount)
                localLinearLayout6.setVisibility(View.INVISIBLE);
            localLinearLayout3.addView(localLinearLayout6);
        }
        LinearLayout localLinearLayout4 = new LinearLayout(this.context);
        localLinearLayout4.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams localLayoutParams13 = new LinearLayout.LayoutParams(-2, -1);
        localLayoutParams13.setMargins(Tool.dipToPx(2), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        localLayoutParams13.gravity = 53;
        localLinearLayout4.setGravity(16);
        localLinearLayout4.setLayoutParams(localLayoutParams13);
        this.winCountText = new TextView(this.context);
        this.winCountText.setText("赢得0块");
        this.winCountText.setTextColor(-16777216);
        this.winCountText.setTextSize(13.0F);
        this.winCountText.setGravity(16);
        this.winCountText.setSingleLine(true);
        this.winCountText.setId(983047);
        LinearLayout.LayoutParams localLayoutParams14 = new LinearLayout.LayoutParams(-2, -2);
        localLayoutParams14.setMargins(Tool.dipToPx(0), Tool.dipToPx(0), Tool.dipToPx(2), Tool.dipToPx(0));
        this.winCountText.setLayoutParams(localLayoutParams14);
        this.goldMedalIcon = new ImageView(this.context);
        this.goldMedalIcon.setImageDrawable(Tool.loadDrawable("icon_gold_medal.png"));
        LinearLayout.LayoutParams localLayoutParams15 = new LinearLayout.LayoutParams(-2, -2);
        localLayoutParams15.gravity = 16;
        this.goldMedalIcon.setLayoutParams(localLayoutParams15);
        if (this.showWinCount) {
            this.winCountText.setVisibility(View.VISIBLE);
            this.goldMedalIcon.setVisibility(View.VISIBLE);
        } else {
            this.winCountText.setVisibility(View.INVISIBLE);
            this.goldMedalIcon.setVisibility(View.INVISIBLE);
        }
        localLinearLayout4.addView(this.winCountText);
        localLinearLayout4.addView(this.goldMedalIcon);
        LinearLayout localLinearLayout5 = new LinearLayout(this.context);
        localLinearLayout5.setOrientation(VERTICAL);
        LinearLayout.LayoutParams localLayoutParams16 = new LinearLayout.LayoutParams(-2, -1);
        localLayoutParams16.gravity = 16;
        localLinearLayout5.setLayoutParams(localLayoutParams16);
        // Bottom-centre gravity for the button column, as in buildMediumLayout.
        localLinearLayout5.setGravity(81);
        this.fightButton = new CSButton(this.context);
        this.fightButton.setText("应战");
        if (this.fightEnabled) {
            this.fightButton.setFocusable(true);
            this.fightButton.setClickable(true);
        } else {
            this.fightButton.setFocusable(false);
            this.fightButton.setClickable(false);
        }
        LinearLayout.LayoutParams localLayoutParams17 = new LinearLayout.LayoutParams(-2, -2);
        // Same button margins as the medium builder; the 8dp bottom margin keeps the button off
        // the item's lower edge.
        localLayoutParams17.setMargins(Tool.dipToPx(4), Tool.dipToPx(2), Tool.dipToPx(4), Tool.dipToPx(8));
        localLayoutParams17.gravity = 1;
        this.fightButton.setLayoutParams(localLayoutParams17);
        localLinearLayout5.addView(this.fightButton);
        localLinearLayout1.addView(localLinearLayout4);
        localLinearLayout3.addView(localLinearLayout5);
        this.letterLayout.addView(this.challengeLetterIcon);
        this.detailLayout.addView(localLinearLayout1);
        this.detailLayout.addView(localLinearLayout2);
        this.detailLayout.addView(localLinearLayout3);
        this.contentLayout.addView(this.letterLayout);
        this.contentLayout.addView(this.detailLayout);
        this.emptyLayout = new LinearLayout(this.context);
        this.emptyLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams localLayoutParams18 = new LinearLayout.LayoutParams(-1, -1);
        localLayoutParams18.gravity = 49;
        localLayoutParams18.setMargins(Tool.dipToPx(2), Tool.dipToPx(12), Tool.dipToPx(2), Tool.dipToPx(2));
        this.emptyLayout.setLayoutParams(localLayoutParams18);
        this.emptyLayout.setGravity(49);
        // Braced differently from the other builders, but the branch is the same.
        if (this.emptyState) {
            this.emptyLayout.setVisibility(View.VISIBLE);
        } else
            this.emptyLayout.setVisibility(View.GONE);
        TextView localTextView3 = new TextView(this.context);
        localTextView3.setText("没有收到战书呢..快去挑战，认识更多战友吧！");
        localTextView3.setTextColor(-16777216);
        localTextView3.setTextSize(16.0F);
        localTextView3.setGravity(16);
        this.boldPaint = localTextView3.getPaint();
        LinearLayout.LayoutParams localLayoutParams19 = new LinearLayout.LayoutParams(-2, -2);
        localTextView3.setLayoutParams(localLayoutParams19);
        this.emptyLayout.addView(localTextView3);
        this.contentLayout.addView(this.emptyLayout);
        // contentLayout first, then the optional overlay, as in the other builders.
        addView(this.contentLayout);
        if (this.emptyState) {
            this.scoopingLayout = createScoopingOverlay();
            if (this.scoopingLayout != null)
                addView(this.scoopingLayout);
        }
    }

    /**
     * Builds the overlay that shows while scooping, and it starts GONE. It is a FrameLayout with a
     * background image, a full-size child carrying a looping four-frame AnimationDrawable, and a
     * bold status label at the top right. Its height follows the same screen-width switch as the
     * constructor, so it can take contentLayout's place when showScooping swaps them. As a side
     * effect it stores the animated child in scoopingAnimView.
     */
    private FrameLayout createScoopingOverlay() {
        FrameLayout localFrameLayout = new FrameLayout(this.context);
        FrameLayout.LayoutParams localLayoutParams1;
        if (MsgManager.getScreenWidth() == 240) {
            // Width 240 uses smallHeight, matching the contentLayout built by buildSmallLayout.
            localLayoutParams1 = new FrameLayout.LayoutParams(-1, smallHeight);
            localLayoutParams1.gravity = 17;
            localFrameLayout.setLayoutParams(localLayoutParams1);
        } else if (MsgManager.getScreenWidth() == 320) {
            localLayoutParams1 = new FrameLayout.LayoutParams(-1, mediumHeight);
            localLayoutParams1.gravity = 17;
            localFrameLayout.setLayoutParams(localLayoutParams1);
        } else {
            // For other widths the overlay is the pixel value of 120dp plus that of 5dp tall, with
            // the same margins and padding as the default contentLayout.
            localLayoutParams1 = new FrameLayout.LayoutParams(-1, itemHeight + Tool.dipToPx(5));
            localLayoutParams1.gravity = 17;
            localLayoutParams1.setMargins(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(3));
            localFrameLayout.setLayoutParams(localLayoutParams1);
            localFrameLayout.setPadding(Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(5));
        }
        // Starts GONE so it takes no space below contentLayout until showScooping.
        localFrameLayout.setVisibility(View.GONE);
        this.scoopingAnimView = new FrameLayout(this.context);
        FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(-1, -1);
        localLayoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.scoopingAnimView.setLayoutParams(localLayoutParams2);
        // setOneShot(false) makes the frames loop; four frames of 500 ms give a 2000 ms cycle that
        // runs until hideScooping stops it.
        AnimationDrawable localAnimationDrawable = new AnimationDrawable();
        localAnimationDrawable.setOneShot(false);
        // Frames are loaded by name through Tool.loadDrawable and play in the order they are
        // added.
        localAnimationDrawable.addFrame(Tool.loadDrawable("scoop_animation_1.png"), 500);
        localAnimationDrawable.addFrame(Tool.loadDrawable("scoop_animation_2.png"), 500);
        localAnimationDrawable.addFrame(Tool.loadDrawable("scoop_animation_3.png"), 500);
        localAnimationDrawable.addFrame(Tool.loadDrawable("scoop_animation_4.png"), 500);
        // The animation is set as the background, and that is where showScooping and hideScooping
        // look for it through getBackground.
        this.scoopingAnimView.setBackgroundDrawable(localAnimationDrawable);
        // Static image behind the animated child.
        localFrameLayout.setBackgroundDrawable(Tool.loadDrawable("scoop_animation_bg.png"));
        localFrameLayout.addView(this.scoopingAnimView);
        TextView localTextView = new TextView(this.context);
        localTextView.setText("正在捞取...");
        localTextView.setTextColor(-16777216);
        localTextView.setGravity(16);
        localTextView.setSingleLine(true);
        localTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Bolds the status label through its own paint; boldPaint ends up pointing at this label's
        // paint.
        this.boldPaint = localTextView.getPaint();
        this.boldPaint.setFakeBoldText(true);
        FrameLayout.LayoutParams localLayoutParams3 = new FrameLayout.LayoutParams(-2, -2);
        // Widths 240 and 320 both fall below 480 and get 14sp text with a 5dp top margin; wider
        // screens get 16sp text and no top margin.
        if (MsgManager.getScreenWidth() < 480) {
            localLayoutParams3.topMargin = Tool.dipToPx(5);
            localTextView.setTextSize(14.0F);
        } else
            localTextView.setTextSize(16.0F);
        localLayoutParams3.rightMargin = Tool.dipToPx(10);
        // Offset 10dp from the right edge.
        localLayoutParams3.gravity = Gravity.TOP | Gravity.RIGHT;
        localTextView.setLayoutParams(localLayoutParams3);
        localFrameLayout.addView(localTextView);
        // The caller adds this frame to the item; scoopingAnimView already points at its animated
        // child.
        return localFrameLayout;
    }

    /**
     * The listener is ignored when the button was never built (the AttributeSet constructor).
     * Setting it makes the button clickable, also in a row built without fightEnabled.
     */
    public final void setFightListener(View.OnClickListener paramOnClickListener) {
        if (this.fightButton != null)
            this.fightButton.setOnClickListener(paramOnClickListener);
    }

    /**
     * Fills the item from a BattleItem, or switches to the empty message for null. For an item it
     * shows the content panes, hides emptyLayout, writes the declaration, end time and win count,
     * and then walks the four slots: slot j gets player j when the item has more than j players
     * and is cleared otherwise. It does not touch the scooping overlay or emptyState.
     */
    public final void setData(BattleItem paramBattleItem) {
        // Null switches to the empty look: the content panes go GONE and the message shows, while
        // the texts and slots keep their earlier contents.
        if (paramBattleItem == null) {
            // Each view is null-checked because the AttributeSet constructor never creates these
            // views and release clears the pane fields.
            if (this.letterLayout != null)
                this.letterLayout.setVisibility(View.GONE);
            if (this.detailLayout != null)
                this.detailLayout.setVisibility(View.GONE);
            if (this.extraLayout != null)
                this.extraLayout.setVisibility(View.GONE);
            if (this.emptyLayout != null)
                this.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            if (this.emptyLayout != null)
                this.emptyLayout.setVisibility(View.GONE);
            if (this.letterLayout != null)
                this.letterLayout.setVisibility(View.VISIBLE);
            if (this.detailLayout != null)
                this.detailLayout.setVisibility(View.VISIBLE);
            if (this.extraLayout != null)
                this.extraLayout.setVisibility(View.VISIBLE);
            // The player count is read once and limits which slots get data; with more than
            // ITEM_COUNT players, only the first four are shown.
            ArrayList localArrayList = paramBattleItem.getPlayers();
            int i = localArrayList.size();
            if (this.declarationText != null) {
                String str2 = paramBattleItem.declaration;
                // declaration and endTime are shown as given; no date formatting is applied here.
                this.declarationText.setText(str2);
            }
            if (this.endTimeText != null) {
                String str1 = paramBattleItem.endTime;
                this.endTimeText.setText(str1);
            }
            // Skipped when showWinCount is false or after release has cleared winCountText.
            if ((this.winCountText != null) && (this.showWinCount)) {
                // %s with an Integer prints the plain decimal value, so a winCount of 12 gives the
                // placeholder's wording with 12 in place of 0.
                String str = String.format("赢得%s块", new Object[]{Integer.valueOf(paramBattleItem.winCount)});
                this.winCountText.setText(str);
            }
            // Example with 2 players: slots 0 and 1 are updated and made VISIBLE, and slots 2 and
            // 3 get clearItem; with 0 players all four are cleared.
            for (int j = 0; j < ITEM_COUNT; ++j) {
                GridViewItemLayoutStyleTwo localGridViewItemLayoutStyleTwo = (GridViewItemLayoutStyleTwo) this.gridItems.get(Integer.valueOf(j));
                // A missing key, as in an item from the AttributeSet constructor or after release,
                // gives null and that slot is skipped.
                if (localGridViewItemLayoutStyleTwo != null)
                    if (j < i) {
                        localGridViewItemLayoutStyleTwo.updateItem((BattlePlayer) localArrayList.get(j));
                        // Visibility is set after updateItem, so the slot appears already holding
                        // the new player.
                        localGridViewItemLayoutStyleTwo.setVisibility(View.VISIBLE);
                    } else {
                        // This method does not change the slot's visibility here, so how a
                        // previously filled slot looks afterwards depends only on clearItem.
                        localGridViewItemLayoutStyleTwo.clearItem();
                    }
            }
        }
    }

    /**
     * Hides contentLayout and shows the overlay in its place, then starts the frame animation if
     * it is not already running. Both overlay fields must be set, which happens only for items
     * built with emptyState true. A repeated call is harmless because of the isRunning check.
     */
    public final void showScooping() {
        if ((this.scoopingLayout != null) && (this.scoopingAnimView != null)) {
            this.scoopingLayout.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the overlay moves up into contentLayout's place in
            // this vertical layout.
            this.contentLayout.setVisibility(View.GONE);
            // The cast relies on createScoopingOverlay having set an AnimationDrawable; after
            // release the background is null and the start is skipped.
            AnimationDrawable localAnimationDrawable = (AnimationDrawable) this.scoopingAnimView.getBackground();
            if ((localAnimationDrawable != null) && (!localAnimationDrawable.isRunning()))
                localAnimationDrawable.start();
        }
    }

    /**
     * Stops the animation and swaps the overlay back out for contentLayout. The swap happens only
     * while the animation background is still present, so after release has cleared it the overlay
     * stays as it is.
     */
    public final void hideScooping() {
        if ((this.scoopingLayout != null) && (this.scoopingAnimView != null)) {
            AnimationDrawable localAnimationDrawable = (AnimationDrawable) this.scoopingAnimView.getBackground();
            if (localAnimationDrawable != null) {
                // Stopping before hiding keeps the animation from running on to no purpose on a
                // GONE overlay.
                if (localAnimationDrawable.isRunning())
                    localAnimationDrawable.stop();
                this.scoopingLayout.setVisibility(View.GONE);
                this.contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Drops drawables and references held by the item. It clears backgrounds and images, recycles
     * every slot and empties gridItems, and nulls the text-view and pane fields. The views stay in
     * the hierarchy; a later setData only reaches fields that are still set, and showScooping
     * still swaps the views but no longer starts the animation.
     */
    public final void release() {
        if (this.fightButton != null)
            this.fightButton.setBackgroundDrawable(null);
        GridViewItemLayoutStyleTwo localGridViewItemLayoutStyleTwo;
        if (this.gridItems != null) {
            // Iterates over the values so each slot is recycled once; the map is cleared only
            // after the loop, so it is never changed during iteration.
            Iterator localIterator = this.gridItems.values().iterator();
            while (true) {
                if (!localIterator.hasNext()) {
                    // With the map empty, a later setData finds no slots and leaves the slot row
                    // as it is.
                    this.gridItems.clear();
                    break;
                }
                localGridViewItemLayoutStyleTwo = (GridViewItemLayoutStyleTwo) localIterator.next();
                if (localGridViewItemLayoutStyleTwo != null)
                    localGridViewItemLayoutStyleTwo.recycleViews();
            }
        }
        // Only the field references are cleared; the text views remain children of their rows and
        // keep their text.
        if (this.declarationText != null)
            this.declarationText = null;
        if (this.endTimeText != null)
            this.endTimeText = null;
        if (this.winCountText != null)
            this.winCountText = null;
        // contentLayout keeps its reference, so the scooping methods can still find it after
        // release.
        if (this.contentLayout != null)
            this.contentLayout.setBackgroundDrawable(null);
        if (this.scoopingLayout != null)
            this.scoopingLayout.setBackgroundDrawable(null);
        // Clearing this background makes the later getBackground calls in the scooping methods
        // return null.
        if (this.scoopingAnimView != null)
            this.scoopingAnimView.setBackgroundDrawable(null);
        // The pane fields are nulled rather than hidden, so a later setData leaves the panes'
        // visibility unchanged.
        if (this.letterLayout != null)
            this.letterLayout = null;
        if (this.detailLayout != null)
            this.detailLayout = null;
        if (this.extraLayout != null)
            this.extraLayout = null;
        if (this.emptyLayout != null)
            this.emptyLayout = null;
        // The icon views stay in place but lose their images.
        if (this.challengeLetterIcon != null)
            this.challengeLetterIcon.setImageDrawable(null);
        if (this.goldMedalIcon != null)
            this.goldMedalIcon.setImageDrawable(null);
    }
}
