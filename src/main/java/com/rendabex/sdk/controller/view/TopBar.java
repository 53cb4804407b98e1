/*
 * Builds the SDK's top chrome in code: a title bar with a help icon, the title, a coin count and a
 * message icon with an unread badge, followed by a tab bar built from Utility.getTabs(). The
 * constructor builds the title bar first. It then sets the badge, calls loadTabs to fill parallel
 * per-tab arrays (names, icons, activity classes, intents), and calls buildTabBar to turn those
 * arrays into TabItem views, so loadTabs must run before any tab bar build. handleEvent,
 * restartCurrentActivity and ensureLoggedIn rely on the hosting activity, and handleEvent and
 * ensureLoggedIn cast the context to ActivityController.
 */
package com.rendabex.sdk.controller.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendabex.sdk.controller.ActivityController;
import com.rendabex.sdk.controller.ActivityManager;
import com.rendabex.sdk.controller.task.LoginTask;
import com.rendabex.sdk.controller.task.TopBarEvent;
import com.rendabex.sdk.controller.task.TopBarListener;
import com.rendabex.sdk.controller.data.ClassInfo;
import com.rendabex.sdk.controller.data.TabChangeCallback;
import com.rendabex.sdk.module.html.HtmlActivity;
import com.rendabex.sdk.module.launch.RendaBexInterface;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;

public class TopBar extends LinearLayout
    implements TopBarListener {

    /**
     * Each array is indexed by tab position as returned by Utility.getTabs().
     */
    Class tabClasses[];
    Intent tabIntents[];
    /**
     * When true, buildTabBar highlights the tab whose activity class matches the hosting activity.
     */
    private boolean highlightCurrent;
    private LinearLayout titleBar;
    private TextView titleText;
    private TextView coinText;
    private ImageView messageIcon;
    /**
     * Static, so the drawable is loaded once and shared by every TopBar in the process.
     */
    private static Drawable titleBarBackground;
    private TextView messageBadge;
    private LinearLayout tabBar;
    private static Drawable tabBarBackground;
    private String tabNames[];
    private Drawable normalIcons[];
    private Drawable selectedIcons[];
    private TabItem tabs[];

    public TopBar(Context context, String s, boolean flag)
    {
        super(context);
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        setOrientation(1);
        highlightCurrent = flag;
        // A null title is replaced by a default chosen by edition. "C" gives a fixed English
        // title. Any edition other than "B" with a non-null game name gives that name plus a
        // suffix. Everything else gets a fixed default.
        if(s == null)
        	s = Utility.getEdition().equals("C") ? "PK Game" : (!Utility.getEdition().equals("B") && Utility.getGameInfo().name != null ? (new StringBuilder(String.valueOf(Utility.getGameInfo().name))).append("\u7ade\u6280\u573a").toString() : "PK\u5144\u5F1F\u8FDE");
        titleBar = new LinearLayout(getContext());
        titleBar.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, Tool.dipToPx(34)));
        titleBar.setOrientation(0);
        if(titleBarBackground == null)
            titleBarBackground = Tool.loadDrawable("titile_bar_bg.png");
        titleBar.setBackgroundDrawable(titleBarBackground);
        ImageView imageview = new ImageView(getContext());
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-2, -1);
        imageview.setPadding(0, 0, Tool.dipToPx(10), 0);
        layoutparams.setMargins(Tool.dipToPx(14), 0, 0, 0);
        imageview.setLayoutParams(layoutparams);
        imageview.setImageDrawable(Tool.loadDrawable("icon_help.png"));
        imageview.setOnClickListener(new TopBarClickListener(this));
        titleBar.addView(imageview);
        titleText = new TextView(getContext());
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        layoutparams1.weight = 1.0F;
        titleText.setLayoutParams(layoutparams1);
        titleText.setText(s);
        titleText.getPaint().setFakeBoldText(true);
        // -1 is 0xffffffff, opaque white.
        titleText.setTextColor(-1);
        // Gravity 1 is CENTER_HORIZONTAL.
        titleText.setGravity(1);
        titleText.setTextSize(18F);
        titleBar.addView(titleText);
        coinText = new TextView(getContext());
        coinText.setTextColor(-1);
        coinText.setTextSize(12F);
        coinText.setGravity(16);
        titleBar.addView(coinText, new android.widget.LinearLayout.LayoutParams(-2, -1));
        RelativeLayout relativelayout = new RelativeLayout(getContext());
        android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(Tool.dipToPx(42), -1);
        layoutparams2.setMargins(0, 0, Tool.dipToPx(14), 0);
        relativelayout.setPadding(Tool.dipToPx(10), 0, 0, 0);
        relativelayout.setLayoutParams(layoutparams2);
        relativelayout.setOnClickListener(new MessageListClickListener(this));
        messageIcon = new ImageView(getContext());
        messageIcon.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-2, -2));
        messageIcon.setImageDrawable(Tool.loadDrawable("icon_message.png"));
        messageBadge = new TextView(getContext());
        android.widget.RelativeLayout.LayoutParams layoutparams3 = new android.widget.RelativeLayout.LayoutParams(Tool.dipToPx(18), Tool.dipToPx(18));
        // Rule 11 is ALIGN_PARENT_RIGHT, so the badge sits at the top-right of the message icon.
        layoutparams3.addRule(11);
        messageBadge.setLayoutParams(layoutparams3);
        messageBadge.setGravity(17);
        messageBadge.setTextSize(14F);
        messageBadge.setTextColor(-1);
        messageBadge.setBackgroundDrawable(Tool.loadDrawable("message_num_bg.png"));
        // Hidden (GONE) until setMessageCount shows it.
        messageBadge.setVisibility(8);
        relativelayout.addView(messageIcon);
        relativelayout.addView(messageBadge);
        titleBar.addView(relativelayout);
        addView(titleBar);
        // Integer.parseInt throws NumberFormatException if the unread count string is not a plain
        // integer.
        setMessageCount(Integer.parseInt(Utility.getUnreadCount()));
        // Order matters: buildTabBar reads the arrays that loadTabs allocates and fills.
        loadTabs();
        buildTabBar();
    }

    public static Drawable[] getNormalIcons(TopBar topbar) {
        return topbar.normalIcons;
    }

    public static Drawable[] getSelectedIcons(TopBar topbar) {
        return topbar.selectedIcons;
    }

    public static void refreshTabs(TopBar topbar) {
        topbar.buildTabBar();
    }

    // Opens the help page in the embedded web view.
    static void openHelpPage(TopBar topbar) {
        Intent intent = new Intent(topbar.getContext(), HtmlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("web_type", 1);
        intent.putExtras(bundle);
        topbar.getContext().startActivity(intent);
    }

    private void loadTabs()
    {
        // All six arrays are sized from the same tab list, so they stay the same length as long as
        // Utility.getTabs() does not change between calls.
        tabNames = new String[Utility.getTabs().length];
        normalIcons = new Drawable[Utility.getTabs().length];
        selectedIcons = new Drawable[Utility.getTabs().length];
        tabClasses = new Class[Utility.getTabs().length];
        tabIntents = new Intent[Utility.getTabs().length];
        tabs = new TabItem[Utility.getTabs().length];
        for(int i = 0; i < Utility.getTabs().length; i++)
        {
            // j and k come from the same lookup key, so both index the same ClassInfo entry.
            int j = ClassInfo.indexOf(Utility.getTabs()[i]);
            int k = ClassInfo.indexOf(Utility.getTabs()[i]);
            tabNames[i] = ClassInfo.getName(k);
            normalIcons[i] = ClassInfo.getIcon(j);
            ClassInfo.setCallback(new TabChangeCallback(this));
            selectedIcons[i] = ClassInfo.getSelectedIcon(j);
            tabClasses[i] = ClassInfo.getActivityClass(j);
            tabIntents[i] = ClassInfo.createIntent(getContext(), Utility.getTabs()[i]);
        }

    }

    private void buildTabBar()
    {
        // The bar is created and added only once; later calls through refreshTabs reuse it.
        if(tabBar == null)
        {
            tabBar = new LinearLayout(getContext());
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, Tool.dipToPx(36));
            tabBar.setLayoutParams(layoutparams);
            tabBar.setOrientation(0);
            if(tabBarBackground == null)
                tabBarBackground = Tool.loadDrawable("tab_bar_bg.png");
            tabBar.setBackgroundDrawable(tabBarBackground);
            addView(tabBar);
        }
        // Removing the old items first lets a rebuild replace the tabs without duplicating them.
        tabBar.removeAllViews();
        for(int i = 0; i < Utility.getTabs().length; i++)
        {
            // The tab at index 2 gets an empty label and shows only its icon.
            if(i == 2)
                tabs[i] = new TabItem(this, "", normalIcons[i], selectedIcons[i]);
            else
                tabs[i] = new TabItem(this, tabNames[i], normalIcons[i], selectedIcons[i]);
            tabs[i].container.setOnClickListener(new NavigationClickListener(this, i));
            // The match compares simple class names. For the matching tab, the icon is swapped to
            // the TabItem's background drawable.
            if(highlightCurrent && getContext().getClass().getSimpleName().equals(tabClasses[i].getSimpleName()))
            {
                TabItem tabitem = tabs[i];
                tabitem.icon.setImageDrawable(tabitem.background);
            }
            tabBar.addView(tabs[i].container);
        }

    }

    public final void restartCurrentActivity()
    {
    	// For every tab whose activity class is exactly the hosting activity's class, a new
    	// instance of that class is started from RendaBexInterface.activity.
    	for(int i = 0; i < tabClasses.length; i++)
        {
            if(getContext().getClass().equals(tabClasses[i])){
            	getContext();
            	ActivityManager.getActivityStack();
            	Intent intent = new Intent(RendaBexInterface.activity, getContext().getClass());
            	RendaBexInterface.activity.startActivity(intent);
            	CSLog.debug(TopBar.class, getContext().getClass().getSimpleName());
            	CSLog.debug(TopBar.class, tabClasses[i].getSimpleName());
            }
        }

    }

    public final void setMessageCount(int i)
    {
        // Any non-zero count, including a negative one, shows the badge. Example: 101 uses 9sp
        // text, while 100 keeps 14sp.
        if(i != 0)
        {
            messageBadge.setVisibility(0);
            messageBadge.setText((new StringBuilder()).append(i).toString());
            CSLog.debug(TopBar.class, (new StringBuilder()).append(i).toString());
            if(i > 100)
                messageBadge.setTextSize(9F);
            else
                messageBadge.setTextSize(14F);
        } else
        {
            messageIcon.setAnimation(null);
            // Visibility 4 is INVISIBLE, which keeps the badge's space, unlike the GONE state set
            // in the constructor.
            messageBadge.setVisibility(4);
        }
    }

    @Override
    public final void handleEvent(TopBarEvent topbarevent)
    {
        // The result is stored before the task is posted, so TopBarClickTask can read it on the UI
        // thread.
        Utility.setResult(topbarevent.getResult());
        ((ActivityController)getContext()).runOnUiThread(new TopBarClickTask(this));
    }

    /**
     * Assumes at least three tabs; fewer throws ArrayIndexOutOfBoundsException.
     */
    public final Class getSecondTabClass() {
        return tabClasses[2];
    }

    /** Shows the bean balance next to the title. */
    public final void setCoins(int coins) {
        // The count is followed by a fixed suffix.
        coinText.setText(coins + "\u8C46");
    }

    /** The PK tip now shows under the bar; the bar itself stays as it is. */
    public final void onTipShown() {
    }

    public final void setTitle(String s) {
        titleText.setText(s);
    }

    @Override
    public final void onTitleChanged(String s)
    {
    }

    /**
     * Index 2 again, so this needs at least three tabs.
     */
    public final void openSecondTab() {
        getContext().startActivity(tabIntents[2]);
    }

    public final void ensureLoggedIn()
    {
        // When no login info is stored, a LoginTask runs with the activity's handler. Otherwise
        // the activity refreshes the coin display directly.
        if(Utility.getLoginInfo() == null)
        {
            LoginTask logintask = new LoginTask(this);
            logintask.setHandler(((ActivityController)getContext()).handler);
            logintask.execute();
        } else
        {
            ((ActivityController)getContext()).updateTopBarCoins();
        }
    }

    /**
     * Always reports that the bar is not finishing.
     */
    @Override
    public boolean isFinishing() {
    	return false;
    }

}
