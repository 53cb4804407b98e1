/*
 * Builds a game card. A header row puts a bold title on the left and an action button on the
 * right. Below it, a body holds an icon box and, to the right, a column with an optional intro
 * block, a status row and a friend row. Detail mode adds a loading row beside the content and
 * starts with only the loading row shown, until setLoadingVisible(View.GONE) swaps them.
 * resolveStatus and updateActionText together turn a game's state into the button label. The other
 * methods forward text, images and click listeners to the child views.
 */
package com.rendabex.sdk.module.pkarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendabex.sdk.module.rendabex.HotGameInfo;
import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSButton;

public class GameStatusView extends LinearLayout {
    private LinearLayout loadingLayout;
    private TextView loadingText;
    private LinearLayout iconLayout;
    private LinearLayout contentLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout bodyLayout;
    private CSButton actionButton;
    private TextView titleText;
    private TextView statusText;
    private ImageView iconView;
    private TextView friendText;
    private TextView introText;
    private ImageView arrowIcon;
    private ImageView locationIcon;
    private ImageView friendIcon;
    private ImageView friendArrow;
    private Context context;
    
    /**
     * Fixed at construction. When true, the view gets the intro block and the loading row, and the
     * action button text is cleared.
     */
    private boolean detailMode;

    public GameStatusView(Context c, boolean detailMode) {
        super(c);
        this.detailMode = false;
        this.loadingText = null;
        this.context = c;
        this.detailMode = detailMode;
        this.contentLayout = new LinearLayout(this.context);
        // Orientation 1 is vertical, so the header sits above the body.
        this.contentLayout.setOrientation(1);
        this.headerLayout = new RelativeLayout(this.context);
        // Only a screen width of exactly 480 gets this header padding; every other width leaves
        // the header unpadded.
        if (MsgManager.getScreenWidth() == 480) this.headerLayout.setPadding(Tool.dipToPx(2), Tool.dipToPx(5), 0, 0);
        this.titleText = new TextView(this.context);
        this.titleText.setTextSize(18.0F);
        this.titleText.getPaint().setFakeBoldText(true);
        // -16777216 is opaque black (0xFF000000).
        this.titleText.setTextColor(-16777216);
        RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 9 aligns the title to the parent's left edge; rule 11 below pins the button to the
        // right edge, with a 2 dp right margin.
        titleTextLayoutParams.addRule(9);
        actionButton = new CSButton(this.context);
        actionButton.setText("\u6311\u6218");
        RelativeLayout.LayoutParams actionButtonLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        actionButtonLayoutParams.addRule(11);
        actionButtonLayoutParams.setMargins(0, 0, Tool.dipToPx(2), 0);
        headerLayout.addView(titleText, titleTextLayoutParams);
        headerLayout.addView(actionButton, actionButtonLayoutParams);
        bodyLayout = new RelativeLayout(this.context);
        bodyLayout.setPadding(Tool.dipToPx(2), 0, 0, 0);
        iconLayout = new LinearLayout(this.context);
        iconLayout.setBackgroundDrawable(Tool.loadDrawable("bg_share.png"));
        iconLayout.setOrientation(1);
        // Id 22 lets the text column be placed to the right of this box through addRule(1, 22).
        iconLayout.setId(22);
        // A width of exactly 240 gets 1 dp side padding here and a 40x35 dp icon below. All other
        // widths get 2 dp padding and a 40x40 dp icon.
        if (MsgManager.getScreenWidth() == 240)
        	iconLayout.setPadding(Tool.dipToPx(1), Tool.dipToPx(2), Tool.dipToPx(1), 0);
        else
    		iconLayout.setPadding(Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2), 0);

        iconLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(this.context);
        // The default icon shows until setIconBitmap or setIconDrawable replaces it.
        iconView.setImageDrawable(Tool.getDefaultIcon());
        LayoutParams params;
        if (MsgManager.getScreenWidth() == 240)
        	params = new LayoutParams(Tool.dipToPx(40), Tool.dipToPx(35), 0F);
        else
        	params = new LayoutParams(Tool.dipToPx(40), Tool.dipToPx(40), 0F);
        
        params.gravity = Gravity.CENTER_HORIZONTAL;
        iconLayout.addView(iconView, params);
        bodyLayout.addView(iconLayout);
        LinearLayout extraLayout = new LinearLayout(this.context);
        extraLayout.setOrientation(1);
        LinearLayout detailLayout;
        // In detail mode the intro block is added to extraLayout first, so it sits above the
        // status and friend rows.
        if (this.detailMode) {
            detailLayout = new LinearLayout(this.context);
            detailLayout.setOrientation(1);
            TextView introTitle = new TextView(this.context);
            introTitle.setTextSize(16.0F);
            introTitle.setText("\u6e38\u620f\u7b80\u4ecb:");
            introTitle.setTextColor(-16777216);
            introTitle.getPaint().setFakeBoldText(true);
            this.introText = new TextView(this.context);
            if (MsgManager.getScreenWidth() == 240)
            	this.introText.setTextSize(14.0F);
            else
            	this.introText.setTextSize(16.0F);
            this.introText.setTextColor(-16777216);
            this.introText.setEllipsize(TextUtils.TruncateAt.END);
            // The intro is held to two lines and cut with an ellipsis at the end.
            this.introText.setLines(2);
            detailLayout.addView(introTitle);
            detailLayout.addView(this.introText);
            LayoutParams detailLayoutLayoutParams;
            if (MsgManager.getScreenWidth() == 240)
            	detailLayoutLayoutParams = new LayoutParams(-1, -2);
            else
            	detailLayoutLayoutParams = new LayoutParams(-1, -2, 1.0F);
            
            detailLayoutLayoutParams.setMargins(0, 0, 0, Tool.dipToPx(5));
            extraLayout.addView(detailLayout, detailLayoutLayoutParams);
            // A detail view starts with an empty action button, which stays empty until
            // updateActionText sets one of its four labels.
            this.actionButton.setText("");
        }
        // The variable is reused for the status row, id 23. It holds a location icon, a
        // single-line status text with weight 1 so it takes the free width, and an arrow on the
        // right.
        detailLayout = new LinearLayout(this.context);
        detailLayout.setId(23);
        detailLayout.setOrientation(0);
        LayoutParams statusLayoutParams = new LayoutParams(-1, -2);
        detailLayout.setLayoutParams(statusLayoutParams);
        locationIcon = new ImageView(this.context);
        locationIcon.setImageDrawable(Tool.loadDrawable("icon_postion.png"));
        this.statusText = new TextView(this.context);
        this.statusText.setId(21);
        this.statusText.setTextSize(14.0F);
        this.statusText.setEllipsize(TextUtils.TruncateAt.END);
        this.statusText.setTextColor(Tool.getTextColor());
        this.statusText.setSingleLine();
        // Placeholder status text, shown until setStatusText replaces it.
        this.statusText.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d");
        LayoutParams statusTextLayoutParams = new LayoutParams(-2, -2, 1.0F);
        this.statusText.setLayoutParams(statusTextLayoutParams);
        LayoutParams imageLayoutParams = new LayoutParams(-2, -2, 0.0F);
        imageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        arrowIcon = new ImageView(this.context);
        arrowIcon.setImageDrawable(Tool.loadDrawable("icon_right.png"));
        arrowIcon.setPadding(Tool.dipToPx(5), 0, 0, 0);
        detailLayout.addView(locationIcon, imageLayoutParams);
        detailLayout.addView(this.statusText);
        detailLayout.addView(arrowIcon, imageLayoutParams);
        RelativeLayout.LayoutParams extraLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 1 places the text column to the right of the icon box (id 22). Detail mode drops
        // the top margin, because the intro block already heads the column.
        extraLayoutParams.addRule(1, 22);
        if (this.detailMode)
        	extraLayoutParams.setMargins(Tool.dipToPx(5), 0, 0, 0);
        else
        	extraLayoutParams.setMargins(Tool.dipToPx(5), Tool.dipToPx(5), 0, 0);
        
        extraLayout.addView(detailLayout, new LayoutParams(-2, -2, 0.0F));
        // The friend row mirrors the status row: an icon, a weighted single-line text (id 19) and
        // an arrow. Only the text gets a listener, through setFriendClickListener.
        LinearLayout friendLayout = new LinearLayout(this.context);
        friendLayout.setOrientation(0);
        friendIcon = new ImageView(this.context);
        friendIcon.setImageDrawable(Tool.loadDrawable("icon_friend.png"));
        this.friendText = new TextView(this.context);
        this.friendText.setId(19);
        this.friendText.setTextSize(14.0F);
        this.friendText.setTextColor(Tool.getTextColor());
        this.friendText.setSingleLine();
        this.friendText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams friendTextLayoutParams = new LayoutParams(-2, -2);
        this.friendText.setLayoutParams(friendTextLayoutParams);
        this.friendArrow = new ImageView(this.context);
        this.friendArrow.setImageDrawable(Tool.loadDrawable("icon_right.png"));
        this.friendArrow.setPadding(Tool.dipToPx(5), 0, 0, 0);
        friendLayout.addView(friendIcon, imageLayoutParams);
        friendLayout.addView(friendText, new LayoutParams(-2, -2, 1.0F));
        friendLayout.addView(friendArrow, imageLayoutParams);
        LayoutParams friendLayoutParams = new LayoutParams(-2, -2, 0.0F);
        // The 5 dp gap above the friend row applies only when the width is 240 and the view is in
        // detail mode. Every other case uses 10 dp.
        if (MsgManager.getScreenWidth() == 240 && this.detailMode)
        {
        	friendLayoutParams.setMargins(0, Tool.dipToPx(5), 0, 0);
        }
    	else 
    	{
    		friendLayoutParams.setMargins(0, Tool.dipToPx(10), 0, 0);
    	}
        extraLayout.addView(friendLayout, friendLayoutParams);
        bodyLayout.addView(extraLayout, extraLayoutParams);
        // contentLayout holds both header and body, so setLoadingVisible can hide or show them as
        // one unit.
        this.contentLayout.addView(headerLayout);
        this.contentLayout.addView(bodyLayout);
        addView(contentLayout);

        // The loading row, a small spinner with text, is added as a sibling of contentLayout. It
        // fills the view and centres its children, and gets margins only at widths of 480 or more.
        if (this.detailMode)
        {
            this.loadingLayout = new LinearLayout(this.context);
            this.loadingLayout.setOrientation(0);
            LayoutParams loadinglayout = new LayoutParams(-1, -1);
            loadinglayout.gravity = Gravity.CENTER;
            if (MsgManager.getScreenWidth() >= 480) loadinglayout.setMargins(Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(2));
            this.loadingLayout.setLayoutParams(loadinglayout);
            loadingLayout.setGravity(Gravity.CENTER);
            ProgressBar progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleSmall);
            LayoutParams loadingParams = new LayoutParams(-2, -2);
            loadingParams.setMargins(Tool.dipToPx(2), Tool.dipToPx(5), Tool.dipToPx(2), Tool.dipToPx(5));
            progressBar.setLayoutParams(loadingParams);
            this.loadingText = new TextView(this.context);
            this.loadingText.setText("正在加载...");
            LayoutParams loadingTextParams = new LayoutParams(-2, -2);
            loadingTextParams.setMargins(Tool.dipToPx(10), Tool.dipToPx(2), Tool.dipToPx(2), Tool.dipToPx(2));
            this.loadingText.setLayoutParams(loadingTextParams);
            this.loadingText.setTextColor(-16777216);
            this.loadingLayout.addView(progressBar);
            this.loadingLayout.addView(this.loadingText);
            addView(loadingLayout);
            // A detail view starts in the loading state, with the loading row shown and the
            // content hidden.
            setLoadingVisible(View.VISIBLE);
        }
    }

    /**
     * Returns the value from Utility.getGameState unchanged when it equals one of the four
     * HotGameInfo states. Any other value becomes -1; for example, 99 gives -1.
     */
    public static int resolveStatus(String gameId, String packageName, String version) {
        int resolveStatus = Utility.getGameState(gameId, packageName, version);
        return resolveStatus == HotGameInfo.STATE_LOADING ? HotGameInfo.STATE_LOADING : resolveStatus == HotGameInfo.STATE_WAITING ? HotGameInfo.STATE_WAITING : resolveStatus == HotGameInfo.STATE_NONE ? HotGameInfo.STATE_NONE : resolveStatus == HotGameInfo.STATE_ERROR ? HotGameInfo.STATE_ERROR : -1;
    }

    /**
     * Maps each of the four states to a button label. -1 or any other value leaves the current
     * text as it is, so a -1 from resolveStatus changes nothing.
     */
    public final void updateActionText(int state) {
        if (state == HotGameInfo.STATE_LOADING) {
            this.actionButton.setText("打开");
        } else if (state == HotGameInfo.STATE_WAITING) {
            this.actionButton.setText("安装");
        } else if (state == HotGameInfo.STATE_NONE) {
            this.actionButton.setText("下载");
        } else if (state == HotGameInfo.STATE_ERROR) {
            this.actionButton.setText("下载中");
        }
    }

    public final void setIconBitmap(Bitmap bitmap) {
        this.iconView.setImageBitmap(bitmap);
    }

    public final void setIconDrawable(Drawable drawable) {
        this.iconView.setImageDrawable(drawable);
    }
    
    public final void setFriendClickListener(OnClickListener listener) {
        this.friendText.setOnClickListener(listener);
    }
    
    public final void setTitle(String text) {
        this.titleText.setText(text);
    }

    /**
     * Only GONE and VISIBLE are acted on, and each shows one of the loading row and the content
     * while hiding the other. INVISIBLE and other values do nothing. loadingLayout exists only in
     * a view built in detail mode.
     */
    public final void setLoadingVisible(int visible) {
        if (visible == View.GONE)
        {
            this.loadingLayout.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
        }
        else if (visible == View.VISIBLE)
        {
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.GONE);
        }
    }

    public final void setStatusClickListener(OnClickListener listener) {
        this.statusText.setOnClickListener(listener);
    }

    public final void setFriendText(String text) {
        this.friendText.setText(text);
    }

    public final void setActionClickListener(OnClickListener listener) {
        this.actionButton.setOnClickListener(listener);
    }

    public final void setStatusText(String text) {
        this.statusText.setText(text);
    }

    /**
     * The listener is set on the whole icon box, background included, not just the image.
     */
    public final void setIconClickListener(OnClickListener listener) {
        this.iconLayout.setOnClickListener(listener);
    }

    /**
     * A null intro is only logged, and the previous text stays. introText exists only in a view
     * built in detail mode.
     */
    public final void setIntro(String info) {
        if (info == null) {
            CSLog.debug(GameStatusView.class, "null");
            return;
        }
        CSLog.debug(GameStatusView.class, info);
        this.introText.setText(info);
    }
}
