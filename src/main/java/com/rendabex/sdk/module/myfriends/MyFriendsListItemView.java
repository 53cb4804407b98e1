/*
 * Builds one friend row in code. A horizontal content area holds a 41 dp avatar on the left. To
 * its right, the name sits over a line with the score view, a fixed label and extra text. A
 * separate button strip holds the message and challenge buttons. The getters hand these child
 * views to FriendListAdapter, which keeps them in a FriendItemHolder and fills them for each
 * position.
 */
package com.rendabex.sdk.module.myfriends;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSButton;

public class MyFriendsListItemView extends LinearLayout {
    private CSButton messageButton;
    private CSButton challengeButton;

    private TextView nameView;
    private TextView scoreView;
    private TextView extraView;
    private ImageView avatarView;

    private LinearLayout contentLayout;

    public MyFriendsListItemView(final Context context) {
        super(context);

        // The row keeps LinearLayout's default horizontal orientation, so the content area and the
        // button strip sit side by side.
        setGravity(Gravity.CENTER_VERTICAL);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        final LinearLayout contentLeftLayout = new LinearLayout(getContext());
        contentLeftLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Avatar is 41 by 41 dp with a 13 dp left margin, converted to pixels by Tool.dipToPx.
        final LinearLayout.LayoutParams avatarViewParam = new LinearLayout.LayoutParams(
                Tool.dipToPx(41), Tool.dipToPx(41));
        avatarViewParam.leftMargin = Tool.dipToPx(13);

        avatarView = new ImageView(getContext());
        avatarView.setScaleType(ScaleType.CENTER_CROP);
        avatarView.setImageDrawable(Tool.getDefaultAvatar());
        contentLeftLayout.addView(avatarView, avatarViewParam);

        final LinearLayout contentRightLayout = new LinearLayout(getContext());
        // Weight 1 lets the name and the score line share the column's leftover space; this same
        // params object is reused for both children.
        final LinearLayout.LayoutParams contentRightLayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1F);
        contentRightLayoutParam.leftMargin = Tool.dipToPx(13);
        contentRightLayout.setOrientation(LinearLayout.VERTICAL);
        contentRightLayout.setGravity(Gravity.CENTER_VERTICAL);

        nameView = new TextView(getContext());
        nameView.setTextColor(Color.BLACK);
        nameView.setTextSize(13);
        contentRightLayout.addView(nameView, contentRightLayoutParam);

        final LinearLayout scoreLayout = new LinearLayout(getContext());
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Top padding of 10 dp separates the score line from the name above it.
        scoreLayout.setPadding(0, Tool.dipToPx(10), 0, 0);

        scoreView = new TextView(getContext());
        scoreView.setTextColor(Color.BLACK);
        scoreView.setTextSize(10);
        scoreView.getPaint().setFakeBoldText(true);
        scoreLayout.addView(scoreView);

        final String extraWord = "积分";

        final TextView extraWordView = new TextView(getContext());
        extraWordView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A 17 dp left padding spaces the fixed label away from the score text.
        extraWordView.setPadding(Tool.dipToPx(17), 0, 0, 0);
        extraWordView.setText(extraWord);
        extraWordView.setTextColor(Color.BLACK);
        extraWordView.setTextSize(10);
        scoreLayout.addView(extraWordView);

        extraView = new TextView(getContext());
        extraView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Single line keeps long extra text from wrapping and making the row taller.
        extraView.setSingleLine();
        extraView.setTextColor(Color.BLACK);
        extraView.setTextSize(10);
        scoreLayout.addView(extraView);
        contentRightLayout.addView(scoreLayout, contentRightLayoutParam);

        final LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        final LinearLayout.LayoutParams messageButtonParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageButtonParam.rightMargin = Tool.dipToPx(3);

        final LinearLayout.LayoutParams challengeButtonParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        challengeButtonParam.rightMargin = Tool.dipToPx(13);

        // Button labels are fixed here; FriendListAdapter decides their visibility and click
        // handlers for each bound row.
        messageButton = new CSButton(getContext());
        messageButton.setText("留言");
        challengeButton = new CSButton(getContext());
        challengeButton.setText("挑战");

        buttonLayout.addView(messageButton, messageButtonParam);
        buttonLayout.addView(challengeButton, challengeButtonParam);

        final RelativeLayout.LayoutParams contentLeftLayoutParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentLeftLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        final RelativeLayout.LayoutParams contentRightLayoutParam2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        final RelativeLayout.LayoutParams buttonLayoutParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);

        // Content height is 56 dp, or 47 dp when MsgManager reports a screen width of exactly 240.
        int height = 56;

        if (MsgManager.getScreenWidth() == 240) {
            height = 47;
        }

        // Fill-parent width with weight 1 makes the content area shrink to the width left after
        // the wrap-content button strip is measured.
        final LinearLayout.LayoutParams contentLayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, Tool.dipToPx(height), 1F);

        contentLayout.addView(contentLeftLayout, contentLeftLayoutParam);
        contentLayout.addView(contentRightLayout, contentRightLayoutParam2);

        // Content is added first and the button strip last, so the buttons end up at the right end
        // of the row.
        addView(contentLayout, contentLayoutParam);
        addView(buttonLayout, buttonLayoutParam);
    }

    /**
     * Row click target; the buttons are outside this layout, so tapping them does not trigger the
     * open-profile listener attached here.
     */
    public final LinearLayout getContentLayout() {
        return contentLayout;
    }

    public final CSButton getMessageButton() {
        return messageButton;
    }

    public final CSButton getChallengeButton() {
        return challengeButton;
    }

    public final TextView getNameView() {
        return nameView;
    }

    public final ImageView getAvatarView() {
        return avatarView;
    }

    public final TextView getScoreView() {
        return scoreView;
    }

    public final TextView getExtraView() {
        return extraView;
    }
}
