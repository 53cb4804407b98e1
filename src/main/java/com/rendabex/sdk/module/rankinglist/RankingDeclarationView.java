/*
 * Builds the declaration panel under the ranking list: a bold title and a cost note on the first
 * row, and a text field beside a challenge button on the second. The activity fills the field
 * through setInputText once the list loads, reads it through getText when a battle starts, and
 * wires the button through setChallengeListener. Beyond exposing those three calls the view holds
 * no logic.
 */
package com.rendabex.sdk.module.rankinglist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.widget.CSButton;
import com.rendabex.sdk.widget.CSEditText;

/**
 * 宣言控件
 * */
public class RankingDeclarationView extends LinearLayout {
    private Context context = null;
    private LinearLayout container = null;
    private CSEditText inputField = null;
    private CSButton challengeButton = null;

    public RankingDeclarationView(Context context) {
        super(context);
        this.context = context;
        // Both rows go into this inner vertical container, which is added to the view with full
        // width at the end of the constructor.
        container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(Tool.dipToPx(5), Tool.dipToPx(5), Tool.dipToPx(5), 0);
        /* row no.1 */
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView titleText = new TextView(getContext());
        titleText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(16);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setTextColor(Color.BLACK);
        titleText.setText("挑战宣言 : ");
        TextView secondText = new TextView(getContext());
        secondText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        secondText.setTextColor(Color.BLACK);
        secondText.setTextSize(14);
        secondText.setText("PK需消耗200游戏豆 !");
        rowLayout.addView(titleText);
        rowLayout.addView(secondText);

        container.addView(rowLayout);

        /* row no.2 */
        rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout inputLayout = new LinearLayout(getContext());
        inputLayout.setOrientation(LinearLayout.VERTICAL);
        inputLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputField = new CSEditText(getContext());

        // Field size depends on an exact screen width from MsgManager: at 480 it gets a fixed 80dp
        // height, at 240 two lines, and any other width keeps the default size.
        if (MsgManager.getScreenWidth() == 480) {
            inputField.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Tool.dipToPx(80)));
        } else if (MsgManager.getScreenWidth() == 240) {
            inputField.setLines(2);
        }

        // Text starts at the top of the taller field rather than being centred vertically.
        inputField.setGravity(Gravity.TOP);

        inputLayout.addView(inputField);
        // Weight 1 lets the input take all the width left over after the button.
        rowLayout.addView(inputLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f));

        challengeButton = new CSButton(getContext());
        challengeButton.setText("挑战");
        LayoutParams buttonParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParam.gravity = Gravity.CENTER_VERTICAL;
        // A 5dp left margin separates the button from the input field.
        buttonParam.setMargins(Tool.dipToPx(5), 0, 0, 0);
        rowLayout.addView(challengeButton, buttonParam);

        container.addView(rowLayout);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final String getText() {
        return inputField.getText().toString();
    }

    /**
     * The button has no listener until the activity sets one, so taps before then do nothing.
     */
    public final void setChallengeListener(OnClickListener listener) {
        challengeButton.setOnClickListener(listener);
    }

    public final void setInputText(String str) {
        inputField.setText(str);
    }
}
