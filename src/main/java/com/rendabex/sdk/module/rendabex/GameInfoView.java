/*
 * Builds a card for one game with four stacked text lines: the game's name joined to a fixed
 * phrase, a fixed line, the game's description, and a closing fixed line. Only the first and third
 * lines come from the GameInfo passed in. The last three lines are single-line and cut with an end
 * ellipsis, while the headline can wrap onto more lines.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;

public class GameInfoView extends LinearLayout {
    private Context  context;
    private GameInfo info;

    private LinearLayout content;

    public GameInfoView(Context context, GameInfo info) {
        super(context);

        this.context = context;
        this.info = info;

        content = new LinearLayout(this.context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
                Tool.dipToPx(270), LayoutParams.FILL_PARENT);
        contentLp.setMargins(Tool.dipToPx(5), 0, Tool.dipToPx(10), 0);
        content.setLayoutParams(contentLp);

        LinearLayout.LayoutParams fillLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        fillLp.topMargin = Tool.dipToPx(5);

        TextView newOnLine = new TextView(this.context);
        // If info.name is null, StringBuilder appends the text "null" in front of the phrase.
        newOnLine.setText(new StringBuilder().append(this.info.name).append("新鲜上线!").toString());
        newOnLine.setTextColor(Color.BLACK);
        newOnLine.setTextSize(13.0f);
        content.addView(newOnLine, fillLp);

        TextView note = new TextView(this.context);
        note.setText("欢迎下载试玩!");
        note.setTextColor(Color.BLACK);
        note.setSingleLine(true);
        note.setEllipsize(TruncateAt.END);
        note.setTextSize(12.0f);
        content.addView(note, fillLp);

        TextView gameName = new TextView(this.context);
        gameName.setText(this.info.description);
        gameName.setTextColor(Color.BLACK);
        gameName.setSingleLine(true);
        gameName.setEllipsize(TruncateAt.END);
        gameName.setTextSize(12.0f);
        content.addView(gameName, fillLp);

        TextView tryIt = new TextView(this.context);
        tryIt.setText("快来试试吧!");
        tryIt.setTextColor(Color.BLACK);
        tryIt.setSingleLine(true);
        tryIt.setEllipsize(TruncateAt.END);
        tryIt.setTextSize(12.0f);
        content.addView(tryIt, fillLp);

        addView(content);
    }
}
