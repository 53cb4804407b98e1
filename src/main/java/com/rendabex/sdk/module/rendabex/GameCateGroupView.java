/*
 * Builds the header row for one category group in the expandable game list. The row is a
 * horizontal strip holding an icon, a name-and-count block and an expand arrow. The name-and-count
 * block has weight 1, so it takes the width left after the icon and arrow and pushes the arrow to
 * the right edge. The icon, name and count views carry fixed string tags, so code holding the row
 * can find them with a tag lookup and change their content.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;

public class GameCateGroupView extends LinearLayout {
    private Context context;

    private LinearLayout header;
    private ImageView icon;
    private TextView nameView;
    private TextView countView;
    private ImageView arrow;

    public GameCateGroupView(Context context) {
        super(context);

        this.context = context;

        header = new LinearLayout(this.context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        // The row has 15dp padding on the left and 30dp on the right but none at top or bottom, so
        // its height comes from the name text's own 11dp top and 13dp bottom padding.
        header.setPadding(Tool.dipToPx(15), 0, Tool.dipToPx(30), 0);

        icon = new ImageView(this.context);
        icon.setTag("MessageListGroupView_Icon");
        icon.setImageDrawable(Tool.loadDrawable("icon_game_act.png"));
        // The icon is a fixed 30x30dp with weight 0, so it never stretches, and its 10dp right
        // margin keeps it apart from the name.
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(Tool.dipToPx(30), Tool.dipToPx(30), 0);
        iconLp.setMargins(0, 0, Tool.dipToPx(10), 0);
        iconLp.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout nameAndNum = new LinearLayout(this.context);
        nameAndNum.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams nameAndNumLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        nameAndNumLp.gravity = Gravity.CENTER_VERTICAL;

        nameView = new TextView(this.context);
        nameView.setTag("MessageListGroupView_Name");
        nameView.setTextColor(Color.BLACK);
        nameView.setTextSize(16.0f);
        // The name and the count start with the constructor's initial text, and callers can find
        // the views by tag to replace it.
        nameView.setText("对应信息");
        nameView.setPadding(0, Tool.dipToPx(11), 0, Tool.dipToPx(13));

        countView = new TextView(this.context);
        countView.setTag("MessageListGroupView_Num");
        countView.setTextColor(Color.BLACK);
        countView.setTextSize(16.0f);
        countView.setText("( 3 )");

        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        // The same params object goes to both text views, so the name and the count each get a 5dp
        // right margin and are centred vertically.
        nameLp.setMargins(0, 0, Tool.dipToPx(5), 0);
        nameLp.gravity = Gravity.CENTER_VERTICAL;

        nameAndNum.addView(nameView, nameLp);
        nameAndNum.addView(countView, nameLp);

        arrow = new ImageView(this.context);
        arrow.setImageDrawable(Tool.loadDrawable("expand.png"));

        LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        arrowLp.gravity = Gravity.CENTER_VERTICAL;

        header.addView(icon, iconLp);
        header.addView(nameAndNum, nameAndNumLp);
        header.addView(arrow, arrowLp);

        addView(header, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
