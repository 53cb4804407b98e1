/*
 * Builds, entirely in code, a vertical recharge panel. It starts with a header row holding a title
 * and a pay button, then a balance row, a hint row and a divider. Three boolean flags add optional
 * tappable payment rows (smsRow, cardRow, alipayRow). Charge-type rows for the codes "48", "51",
 * "49" and "47" follow when the first list contains those codes, each labelled by
 * getChargeDescription from the second list of ChargeRecord objects. After construction, callers
 * wire clicks and text through the setter methods, each of which reaches a row that exists only if
 * the constructor built it.
 */
package com.rendabex.sdk.controller.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.controller.other.ChargeRecord;
import com.rendabex.sdk.module.pkarea.GameListAdapter;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSButton;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every child view is created in the constructor and kept in fields so the public setters can
 * reach them later; no view is created after construction.
 */
public class TomCoinChargingRemind extends LinearLayout {
    private boolean selected = false;
    private CSButton payButton;
    private CSButton confirmButton;
    private LinearLayout row47;
    private GridView packageGrid;
    private LinearLayout row48;
    private TextView text48;
    private LinearLayout row49;
    private TextView text49;
    private LinearLayout row51;
    private TextView text51;
    /**
     * Suffix appended to each of the three payment row labels; assigned once in the constructor
     * before any row is built, so it must stay above those blocks.
     */
    private String rechargeText;
    private LinearLayout secondRow;
    private ImageView smsDivider;
    private LinearLayout thirdRow;
    private TextView balanceText;
    private TextView hintText;
    private LinearLayout coinRow;
    private TextView coinTitle;
    private LinearLayout cardRow;
    private TextView cardText;
    private ImageView topDivider;
    private LinearLayout smsRow;
    private TextView smsText;
    private LinearLayout alipayRow;
    private TextView alipayText;
    /**
     * Only the pay button receives this listener; every other row gets its listener through a
     * dedicated setter.
     */
    private View.OnClickListener clickListener;

    /**
     * arrayList is the list of charge codes checked with Tool.containsCode, arrayList2 holds
     * ChargeRecord objects used for row labels, and z, z2 and z3 switch on the smsRow, cardRow and
     * alipayRow blocks respectively.
     */
    public TomCoinChargingRemind(Context context, View.OnClickListener onClickListener, ArrayList arrayList, ArrayList arrayList2, boolean z, boolean z2, boolean z3, String str) {
        super(context);
        if (str == null || str.equals(""))
            ;
        rechargeText = "\u5145\u503c";
        // Opaque colour used for the pressed and focused states of the payment rows; the second
        // drawable has alpha 0, so it draws nothing in the normal state.
        ColorDrawable colorDrawable = new ColorDrawable(0xffe22100);
        ColorDrawable colorDrawable2 = new ColorDrawable(0x00000000);
        // Width is a raw 270 pixels, not dip-converted; height -2 is WRAP_CONTENT.
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(270, -2));
        setPadding(Tool.dipToPx(15), Tool.dipToPx(5), Tool.dipToPx(15), Tool.dipToPx(10));
        // Orientation 1 is VERTICAL, so children stack in the order they are added below.
        setOrientation(1);
        // Weight 1 lets a row's text take all width the wrap-content items leave over; gravity 16
        // is CENTER_VERTICAL.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-2, -2, 1.0F);
        layoutparams.gravity = 16;
        // Weight 0 keeps the pay button and the arrow icons at their natural width at the right
        // end of each row.
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-2, -2, 0.0F);
        layoutparams1.gravity = 16;
        coinRow = new LinearLayout(getContext());
        // -1 is MATCH_PARENT, so the row spans the panel width.
        coinRow.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        // Orientation 0 is HORIZONTAL: title on the left, pay button on the right.
        coinRow.setOrientation(0);
        coinRow.setPadding(Tool.dipToPx(10), 0, Tool.dipToPx(10), 0);
        coinTitle = new TextView(getContext());
        coinTitle.setTextSize(16F);
        coinTitle.setTextColor(0xff000000);
        coinRow.addView(coinTitle, layoutparams);
        payButton = new CSButton(getContext());
        payButton.setTextSize(18F);
        payButton.setText("\u652F\u4ED8");
        coinRow.addView(payButton, layoutparams1);
        addView(coinRow, new android.widget.LinearLayout.LayoutParams(-1, -2));
        secondRow = new LinearLayout(getContext());
        secondRow.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        secondRow.setOrientation(0);
        secondRow.setPadding(Tool.dipToPx(10), 0, Tool.dipToPx(10), 0);
        balanceText = new TextView(getContext());
        balanceText.setTextSize(16F);
        balanceText.setTextColor(0xff000000);
        secondRow.addView(balanceText, layoutparams);
        addView(secondRow, new android.widget.LinearLayout.LayoutParams(-1, -2));
        // thirdRow holds the hint text that updateHint changes.
        thirdRow = new LinearLayout(getContext());
        thirdRow.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        thirdRow.setOrientation(0);
        hintText = new TextView(getContext());
        hintText.setTextSize(14F);
        hintText.setTextColor(0xff000000);
        thirdRow.addView(hintText, layoutparams);
        addView(thirdRow, new android.widget.LinearLayout.LayoutParams(-1, -2));
        clickListener = onClickListener;
        // The constructor's listener is attached only here, to the pay button.
        payButton.setOnClickListener(clickListener);
        topDivider = new ImageView(getContext());
        topDivider.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
        android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        // The 10dp top margin spaces the dividers that follow the charge-type rows; layoutparams3
        // below has no top margin and is used after the payment rows.
        layoutparams2.setMargins(Tool.dipToPx(2), Tool.dipToPx(10), Tool.dipToPx(2), 0);
        addView(topDivider, layoutparams2);
        android.widget.LinearLayout.LayoutParams layoutparams3 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        layoutparams3.setMargins(Tool.dipToPx(2), 0, Tool.dipToPx(2), 0);
        // Any one of the three payment flags also resets the panel padding to zero on left and
        // right. If all three are false, the 15dp side padding from the top of the constructor
        // stays.
        if (z) {
            smsRow = new LinearLayout(getContext());
            smsRow.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
            smsRow.setPadding(Tool.dipToPx(10), Tool.dipToPx(15), Tool.dipToPx(10), Tool.dipToPx(15));
            smsRow.setOrientation(0);
            smsText = new TextView(getContext());
            smsText.setText((new StringBuilder("\u53D1\u77ED\u4FE1\uFF0C")).append(rechargeText).toString());
            smsText.setTextColor(Tool.getThemeColor());
            smsText.setTextSize(18F);
            smsRow.addView(smsText, layoutparams);
            ImageView imageview = new ImageView(getContext());
            imageview.setImageDrawable(Tool.loadDrawable("icon_right.png"));
            imageview.setPadding(Tool.dipToPx(5), 0, 0, 0);
            smsRow.addView(imageview, layoutparams1);
            // Arguments map to normal, pressed, focused and window-focused states, so the row
            // shows the coloured drawable only while pressed or focused.
            smsRow.setBackgroundDrawable(createStateDrawable(colorDrawable2, colorDrawable, colorDrawable, colorDrawable2));
            // Horizontal padding goes to zero so the highlighted background reaches the panel
            // edges; the rows keep their own 10dp inner padding.
            setPadding(0, Tool.dipToPx(5), 0, Tool.dipToPx(10));
            addView(smsRow);
            smsDivider = new ImageView(getContext());
            smsDivider.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
            addView(smsDivider, layoutparams3);
        }
        // cardRow exists only when z2 is true, and setCardClickListener depends on it.
        if (z2) {
            cardRow = new LinearLayout(getContext());
            cardRow.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
            cardRow.setPadding(Tool.dipToPx(10), Tool.dipToPx(15), Tool.dipToPx(10), Tool.dipToPx(15));
            cardRow.setOrientation(0);
            cardText = new TextView(getContext());
            cardText.setText((new StringBuilder("\u8BDD\u8D39\u5145\u503C\u5361\uFF0C")).append(rechargeText).toString());
            cardText.setTextColor(Tool.getThemeColor());
            cardText.setTextSize(18F);
            cardRow.addView(cardText, layoutparams);
            ImageView imageview1 = new ImageView(getContext());
            imageview1.setImageDrawable(Tool.loadDrawable("icon_right.png"));
            imageview1.setPadding(Tool.dipToPx(5), 0, 0, 0);
            cardRow.addView(imageview1, layoutparams1);
            cardRow.setBackgroundDrawable(createStateDrawable(colorDrawable2, colorDrawable, colorDrawable, colorDrawable2));
            setPadding(0, Tool.dipToPx(5), 0, Tool.dipToPx(10));
            addView(cardRow);
            ImageView imageview2 = new ImageView(getContext());
            imageview2.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
            addView(imageview2, layoutparams3);
        }
        // alipayRow exists only when z3 is true, and setAlipayClickListener depends on it.
        if (z3) {
            alipayRow = new LinearLayout(getContext());
            alipayRow.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
            alipayRow.setPadding(Tool.dipToPx(10), Tool.dipToPx(15), Tool.dipToPx(10), Tool.dipToPx(15));
            alipayRow.setOrientation(0);
            alipayText = new TextView(getContext());
            alipayText.setText((new StringBuilder("\u652F\u4ED8\u5B9D\uFF0C")).append(rechargeText).toString());
            alipayText.setTextColor(Tool.getThemeColor());
            alipayText.setTextSize(18F);
            alipayRow.addView(alipayText, layoutparams);
            ImageView imageview3 = new ImageView(getContext());
            imageview3.setImageDrawable(Tool.loadDrawable("icon_right.png"));
            imageview3.setPadding(Tool.dipToPx(5), 0, 0, 0);
            alipayRow.addView(imageview3, layoutparams1);
            alipayRow.setBackgroundDrawable(createStateDrawable(colorDrawable2, colorDrawable, colorDrawable, colorDrawable2));
            setPadding(0, Tool.dipToPx(5), 0, Tool.dipToPx(10));
            addView(alipayRow);
            ImageView imageview4 = new ImageView(getContext());
            imageview4.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
        }
        // Charge-type rows are always added in the fixed order 48, 51, 49, 47, whatever order the
        // codes have in arrayList.
        if (Tool.containsCode(arrayList, "48")) {
            row48 = new LinearLayout(getContext());
            row48.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
            row48.setOrientation(0);
            text48 = new TextView(getContext());
            // The label is the first matching record's description, or "0" when arrayList2 has no
            // record of type "48".
            text48.setText(getChargeDescription("48", arrayList2));
            text48.setTextColor(Tool.getThemeColor());
            row48.addView(text48, layoutparams);
            ImageView imageview5 = new ImageView(getContext());
            imageview5.setImageDrawable(Tool.loadDrawable("icon_right.png"));
            imageview5.setPadding(Tool.dipToPx(5), 0, 0, 0);
            row48.addView(imageview5, layoutparams1);
            addView(row48);
            ImageView imageview6 = new ImageView(getContext());
            imageview6.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
            addView(imageview6, layoutparams2);
        }
        // text51 is only assigned here, so set51ClickListener needs code "51" to be present.
        if (Tool.containsCode(arrayList, "51")) {
            row51 = new LinearLayout(getContext());
            row51.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
            row51.setOrientation(0);
            text51 = new TextView(getContext());
            text51.setText(getChargeDescription("51", arrayList2));
            text51.setTextColor(Tool.getThemeColor());
            row51.addView(text51, layoutparams);
            ImageView imageview7 = new ImageView(getContext());
            imageview7.setImageDrawable(Tool.loadDrawable("icon_right.png"));
            imageview7.setPadding(Tool.dipToPx(5), 0, 0, 0);
            row51.addView(imageview7, layoutparams1);
            row51.setOnClickListener(null);
            addView(row51);
            ImageView imageview8 = new ImageView(getContext());
            imageview8.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
            addView(imageview8, layoutparams2);
        }
        // text49 is only assigned here, so set49ClickListener needs code "49" to be present.
        if (Tool.containsCode(arrayList, "49")) {
            row49 = new LinearLayout(getContext());
            row49.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
            row49.setOrientation(0);
            text49 = new TextView(getContext());
            text49.setText(getChargeDescription("49", arrayList2));
            text49.setTextColor(Tool.getThemeColor());
            row49.addView(text49, layoutparams);
            ImageView imageview9 = new ImageView(getContext());
            imageview9.setImageDrawable(Tool.loadDrawable("icon_right.png"));
            imageview9.setPadding(Tool.dipToPx(5), 0, 0, 0);
            row49.addView(imageview9, layoutparams1);
            row49.setOnClickListener(null);
            addView(row49);
            ImageView imageview10 = new ImageView(getContext());
            imageview10.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
            addView(imageview10, layoutparams2);
        }
        if (Tool.containsCode(arrayList, "47")) {
            row47 = new LinearLayout(getContext());
            row47.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
            row47.setOrientation(0);
            TextView textview = new TextView(getContext());
            textview.setText(getChargeDescription("47", arrayList2));
            // Unlike the other charge-type labels, this one uses fixed black text rather than the
            // theme colour.
            textview.setTextColor(0xff000000);
            row47.addView(textview, layoutparams);
            ImageView imageview11 = new ImageView(getContext());
            imageview11.setImageDrawable(Tool.loadDrawable("icon_right.png"));
            imageview11.setPadding(Tool.dipToPx(5), 0, 0, 0);
            row47.addView(imageview11, layoutparams1);
            row47.setOnClickListener(null);
            addView(row47);
            // The grid exists only when code "47" is present; setGridAdapter and
            // setGridItemClickListener both depend on it.
            packageGrid = new GridView(getContext());
            packageGrid.setNumColumns(4);
            // Stretch mode 2 is STRETCH_COLUMN_WIDTH, so the four columns share the full width.
            packageGrid.setStretchMode(2);
            addView(packageGrid, new android.widget.LinearLayout.LayoutParams(-1, -2));
            ImageView imageview12 = new ImageView(getContext());
            imageview12.setBackgroundDrawable(Tool.loadDrawable("division_line.png"));
            addView(imageview12, layoutparams2);
        }
    }

    // Describes the first record of the given type, or "0" when there is none.
    private static String getChargeDescription(String s, ArrayList arraylist) {
        // s1 holds the result and starts at "0", which is returned when no record matches or the
        // list is empty.
        String s1;
        String s2;
        s1 = "0";
        s2 = "";
        // Records are scanned in list order and only the first one whose mt matches is used. Each
        // scanned record must have a non-null mt, because equals is called on it.
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
            ChargeRecord chargerecord = (ChargeRecord) iterator.next();
            if (!chargerecord.mt.equals(s))
                continue;
            if (s.equals("48"))
                s2 = chargerecord.mgold;
            else if (s.equals("51"))
                s2 = chargerecord.mgold;
            else if (s.equals("49"))
                s2 = chargerecord.mgold;
            else if (s.equals("47"))
                s2 = chargerecord.mgold;
            // Example: a record with mt "48", mtitle "Gold" and mgold "20" gives "Gold", then the
            // fixed separator, then "20", then the fixed suffix. String.valueOf turns a null
            // mtitle into "null".
            s1 = (new StringBuilder(String.valueOf(chargerecord.mtitle))).append("\uFF0C\u8D5A").append(chargerecord.mgold).append("\u8C46").toString();
            return s1;
        }
        return s1;
    }

    public static void warmUp() {

    }

    public static void tearDown() {
    }

    /**
     * Parameters are the normal, pressed, focused and window-focused drawables. StateListDrawable
     * uses the first entry whose states all match, so the order of the addState calls decides
     * which drawable wins.
     */
    private static StateListDrawable createStateDrawable(Drawable drawable, Drawable drawable1, Drawable drawable2, Drawable drawable3) {
        StateListDrawable statelistdrawable = new StateListDrawable();
        // Checked first: an enabled view being pressed gets drawable1, even if it is also focused.
        statelistdrawable.addState((new int[]{
            android.R.attr.state_pressed, android.R.attr.state_enabled
        }), drawable1);
        statelistdrawable.addState((new int[]{
            android.R.attr.state_enabled, android.R.attr.state_focused
        }), drawable2);
        // Any enabled view that is neither pressed nor focused stops here. The window_focused
        // entry below is therefore reached only by disabled, unfocused views.
        statelistdrawable.addState((new int[]{
            android.R.attr.state_enabled
        }), drawable);
        statelistdrawable.addState((new int[]{
            android.R.attr.state_focused
        }), drawable2);
        statelistdrawable.addState((new int[]{
            android.R.attr.state_window_focused
        }), drawable3);
        // The empty state set matches everything, so it acts as the fallback.
        statelistdrawable.addState((new int[0]), drawable);
        return statelistdrawable;
    }

    /**
     * smsRow is non-null only when the constructor's first flag was true, so call this only then.
     */
    public final void setSmsClickListener(android.view.View.OnClickListener onclicklistener) {
        smsRow.setOnClickListener(onclicklistener);
    }

    /**
     * Needs the "47" grid to exist.
     */
    public final void setGridItemClickListener(android.widget.AdapterView.OnItemClickListener onitemclicklistener) {
        packageGrid.setOnItemClickListener(onitemclicklistener);
    }

    /**
     * Needs the "47" grid to exist.
     */
    public final void setGridAdapter(GameListAdapter gamelistadapter) {
        packageGrid.setAdapter(gamelistadapter);
    }

    /**
     * Replaces the whole label, including the rechargeText suffix set in the constructor; needs
     * smsRow to exist.
     */
    public final void setSmsText(String s) {
        smsText.setText(s);
    }

    /**
     * s is the current count, s1 the required count, s2 a switch and s3 a ready-made message. A
     * non-empty s2 shows s3 exactly as given. Otherwise a non-empty s3 is used as the first line.
     * If s3 is empty too, a sentence is built from s and s1, or the hint is hidden when both are
     * empty.
     */
    public final void updateHint(String s, String s1, String s2, String s3) {
        // This branch never changes visibility, so a hint hidden by an earlier call stays hidden.
        if (s2 != null && !s2.equals("")) {
            hintText.setText(s3);
            // confirmButton is never assigned in the shown code, so the null check keeps this step
            // from throwing.
            if (confirmButton != null)
                confirmButton.setVisibility(8);
        } else {
            String s4;
            if (s3 != null && !s3.equals("")) {
                s4 = s3;
            } else {
                // s and s1 must be non-null here, because equals is called on them directly.
                if (s1.equals("") && s.equals("")) {
                    hintText.setVisibility(8);
                    return;
                }
                // Example: s "5" and s1 "20" give a sentence that contains 5 and 20 in that order.
                s4 = (new StringBuilder("\u60A8\u76EE\u524D\u6709")).append(s).append("\u8C46\uFF0C \u9700").append(s1).append("\u8C46").toString();
            }
            // Visibility 0 is VISIBLE; it reverses an earlier hide from the empty-input branch.
            hintText.setVisibility(0);
            hintText.setText((new StringBuilder(String.valueOf(s4))).append("\n\u80FD\u7528\u8C46\u89E3\u51B3\u7684\u5C31\u4E0D\u662F\u95EE\u9898!").toString());
        }
    }

    /**
     * Visibility 8 is GONE, so the title text then takes the whole row through its weight of 1.
     */
    public final void hidePayButton() {
        if (payButton != null)
            payButton.setVisibility(8);
    }

    /**
     * Needs cardRow, created only when z2 was true.
     */
    public final void setCardClickListener(android.view.View.OnClickListener onclicklistener) {
        cardRow.setOnClickListener(onclicklistener);
    }

    public final void setBalanceText(String s) {
        balanceText.setText(s);
    }

    /**
     * Removes the title and pay button row from the layout entirely (GONE).
     */
    public final void hideCoinRow() {
        if (coinRow != null)
            coinRow.setVisibility(8);
    }

    /**
     * Needs alipayRow, created only when z3 was true.
     */
    public final void setAlipayClickListener(android.view.View.OnClickListener onclicklistener) {
        alipayRow.setOnClickListener(onclicklistener);
    }

    /**
     * The listener goes on the label text, not on the whole row, so only taps on the text trigger
     * it. Needs code "48" to have been present.
     */
    public final void set48ClickListener(android.view.View.OnClickListener onclicklistener) {
        text48.setOnClickListener(onclicklistener);
    }

    /**
     * smsDivider exists only with the first flag set; the null check makes this a no-op otherwise.
     */
    public final void hideSmsDivider() {
        if (smsDivider != null)
            smsDivider.setVisibility(8);
    }

    /**
     * Needs code "51" to have been present.
     */
    public final void set51ClickListener(android.view.View.OnClickListener onclicklistener) {
        text51.setOnClickListener(onclicklistener);
    }

    /**
     * Needs code "49" to have been present.
     */
    public final void set49ClickListener(android.view.View.OnClickListener onclicklistener) {
        text49.setOnClickListener(onclicklistener);
    }
}
