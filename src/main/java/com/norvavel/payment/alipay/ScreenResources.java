/*
 * Holds screen measurements and drawable, view and layout resource ids in static fields shared by
 * the payment UI, and builds state-dependent button backgrounds. loadResourceIds must run with an
 * activity before the ids or unitSize are read; it also records the screen width that
 * updateScreenLevel later buckets. The ids are looked up by reflection in the host app's generated
 * R classes, so the app must ship resources under the expected names.
 */
package com.norvavel.payment.alipay;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public final class ScreenResources {
    /**
     * One metrics object reused by every call, so each call overwrites the values of the previous
     * one.
     */
    private static DisplayMetrics displayMetrics = new DisplayMetrics();
    private static int screenWidth;
    /**
     * Width bucket set by updateScreenLevel: 240, 320 or 480.
     */
    public static int screenLevel;
    /**
     * One twenty-fifth of the screen width in pixels with integer division, e.g. 720 / 25 gives
     * 28.
     */
    public static int unitSize;
    public static int topBgId;
    public static int listIconId;
    public static int cancelBtnId;
    public static int pkBtnId;
    public static int bottomBgId;
    public static int notifyTitleId;
    public static int notifyContentId;
    public static int notifyImageId;
    public static int notifyLayoutId;
    /**
     * Starts as a platform icon and keeps it when loadResourceIds stops before reaching its
     * lookup.
     */
    public static int notifyIconId = android.R.drawable.stat_notify_chat;

    /**
     * Builds a StateListDrawable from resource ids, where -1 means no drawable for that state. A
     * StateListDrawable uses the first entry whose states all match, so the two-state entries,
     * starting with pressedDrawable, are tried before the single-state ones, and the empty state
     * set last catches every remaining case with enabledDrawable.
     */
    public static StateListDrawable createStateDrawableFromIds(Activity activity, int enabledDrawableId, int pressedDrawableId, int focusedDrawableId, int windowFocusedDrawableId) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable enabledDrawable = enabledDrawableId == -1 ? null : activity.getResources().getDrawable(enabledDrawableId);
        Drawable pressedDrawable = pressedDrawableId == -1 ? null : activity.getResources().getDrawable(pressedDrawableId);
        Drawable focusedDrawable = focusedDrawableId == -1 ? null : activity.getResources().getDrawable(focusedDrawableId);
        Drawable windowFocusedDrawable = windowFocusedDrawableId == -1 ? null : activity.getResources().getDrawable(windowFocusedDrawableId);

        stateListDrawable.addState(new int[]{16842919, 16842910}, pressedDrawable);
        stateListDrawable.addState(new int[]{16842910, 16842908}, focusedDrawable);
        stateListDrawable.addState(new int[]{16842910}, enabledDrawable);
        stateListDrawable.addState(new int[]{16842908}, focusedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_window_focused}, windowFocusedDrawable);
        stateListDrawable.addState(new int[0], enabledDrawable);
        return stateListDrawable;
    }

    /**
     * Same state order as createStateDrawableFromIds but with ready drawables; defaultDrawable
     * fills both its single-state entry and the catch-all empty state.
     */
    public static StateListDrawable createStateDrawable(Drawable defaultDrawable, Drawable pressedDrawable, Drawable focusedDrawable, Drawable windowFocusedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842919, 16842910}, pressedDrawable);
        stateListDrawable.addState(new int[]{16842910, 16842908}, focusedDrawable);
        stateListDrawable.addState(new int[]{16842910}, defaultDrawable);
        stateListDrawable.addState(new int[]{16842908}, focusedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_window_focused}, windowFocusedDrawable);
        stateListDrawable.addState(new int[0], defaultDrawable);
        return stateListDrawable;
    }

    /**
     * Buckets the width saved by loadResourceIds: up to 240 gives 240, 480 and above gives 480,
     * anything between gives 320, e.g. 360 gives 320. Before loadResourceIds has run, screenWidth
     * is 0 and the level comes out 240.
     */
    public static void updateScreenLevel() {
        if (screenWidth <= 240) {
            screenLevel = 240;
        } else if (screenWidth >= 480) {
            screenLevel = 480;
        } else {
            screenLevel = 320;
        }
    }

    /**
     * Reads the default display's metrics into the shared object, then fetches each id from the
     * static fields of the app's R$drawable, R$id and R$layout classes.
     */
    public static void loadResourceIds(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        unitSize = screenWidth / 25;

        try {
            // All lookups share one try block, so the first missing class or field stops the rest
            // and leaves later ids at their earlier values, 0 by default; each error is printed,
            // not thrown.
            Field field = Class.forName(activity.getPackageName() + ".R$drawable").getField("tompay_bg_top");
            field.setAccessible(true);
            topBgId = field.getInt(null);
            Field field2 = Class.forName(activity.getPackageName() + ".R$drawable").getField("tompay_btn_cl_focus");
            field2.setAccessible(true);
            field2.getInt(null);
            Field field3 = Class.forName(activity.getPackageName() + ".R$drawable").getField("tompay_btn_ok_focus");
            field3.setAccessible(true);
            field3.getInt(null);
            Field field4 = Class.forName(activity.getPackageName() + ".R$drawable").getField("tompay_divider");
            field4.setAccessible(true);
            field4.getInt(null);
            Field field5 = Class.forName(activity.getPackageName() + ".R$drawable").getField("tompay_list_icon");
            field5.setAccessible(true);
            listIconId = field5.getInt(null);
            Field field6 = Class.forName(activity.getPackageName() + ".R$drawable").getField("tompay_list_focus");
            field6.setAccessible(true);
            field6.getInt(null);
            Field field7 = Class.forName(activity.getPackageName() + ".R$drawable").getField("tompay_list_press");
            field7.setAccessible(true);
            field7.getInt(null);
            Field field8 = Class.forName(activity.getPackageName() + ".R$drawable").getField("tompay_pay_focus");
            field8.setAccessible(true);
            field8.getInt(null);
            Field field9 = Class.forName(activity.getPackageName() + ".R$drawable").getField("tompay_pay_press");
            field9.setAccessible(true);
            field9.getInt(null);
            Field field10 = Class.forName(activity.getPackageName() + ".R$drawable").getField("tompay_btn_pk");
            field10.setAccessible(true);
            pkBtnId = field10.getInt(null);
            Field field11 = Class.forName(activity.getPackageName() + ".R$drawable").getField("tompay_bg_bottom");
            field11.setAccessible(true);
            bottomBgId = field11.getInt(null);
            Field field12 = Class.forName(activity.getPackageName() + ".R$id").getField("tompay_notify_content");
            field12.setAccessible(true);
            notifyContentId = field12.getInt(null);
            Field field13 = Class.forName(activity.getPackageName() + ".R$id").getField("tompay_notify_title");
            field13.setAccessible(true);
            notifyTitleId = field13.getInt(null);
            Field field14 = Class.forName(activity.getPackageName() + ".R$id").getField("tompay_notify_image");
            field14.setAccessible(true);
            notifyImageId = field14.getInt(null);
            Field field15 = Class.forName(activity.getPackageName() + ".R$layout").getField("tompay_layout_notification");
            field15.setAccessible(true);
            notifyLayoutId = field15.getInt(null);
            Field field16 = Class.forName(activity.getPackageName() + ".R$drawable").getField("tompay_notify_icon");
            field16.setAccessible(true);
            notifyIconId = field16.getInt(null);
            Field field17 = Class.forName(activity.getPackageName() + ".R$drawable").getField("tompay_btn_cancel");
            field17.setAccessible(true);
            cancelBtnId = field17.getInt(null);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the shared displayMetrics from the default display; screenWidth, unitSize and
     * screenLevel are left unchanged.
     */
    public static void readDensity(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int dpi = displayMetrics.densityDpi;
    }
}
