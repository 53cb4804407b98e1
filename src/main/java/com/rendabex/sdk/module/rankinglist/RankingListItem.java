/*
 * Builds one ranking row for RankingListAdapter: a rank number, a 40dp avatar, a nickname and
 * level stacked in a column, a score and, when challenges are enabled, a check box. Every child
 * the adapter fills carries a "RankingListItem_*" tag, and the adapter finds the children by those
 * exact strings, so a tag changed here must also be changed there.
 */
package com.rendabex.sdk.module.rankinglist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.net.MsgManager;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSCheckBox;

public class RankingListItem extends LinearLayout {
    private Context context = null;
    private LinearLayout container = null;

    public RankingListItem(Context context) {
        super(context);
        this.context = context;
        container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container.setGravity(Gravity.CENTER_VERTICAL);

        // Vertical padding is set only for exact screen widths of 320 and 240; any other width
        // gets none.
        if (MsgManager.getScreenWidth() == 320) {
            container.setPadding(0, Tool.dipToPx(3), 0, Tool.dipToPx(3));
        } else if (MsgManager.getScreenWidth() == 240) {
            container.setPadding(0, Tool.dipToPx(3), 0, Tool.dipToPx(2));
        }

        // A fixed 35dp with no weight, the same width the header gives its rank label.
        LayoutParams param1 = new LayoutParams(Tool.dipToPx(35), LayoutParams.WRAP_CONTENT, 0f);

        TextView ranking = new TextView(this.context);
        ranking.setTag("RankingListItem_ranking");
        ranking.setGravity(Gravity.CENTER);
        // Placeholder text; the adapter replaces it with position + 1.
        ranking.setText("1");

        LinearLayout rankingContainer = new LinearLayout(this.context);
        rankingContainer.setOrientation(LinearLayout.HORIZONTAL);
        rankingContainer.setLayoutParams(param1);
        rankingContainer.setGravity(Gravity.CENTER);
        rankingContainer.addView(ranking);

        LayoutParams param2 = new LayoutParams(Tool.dipToPx(40), Tool.dipToPx(40));
        // The 5dp left and 15dp right margins frame the avatar, and the 15dp matches the header's
        // avatar gap.
        param2.setMargins(Tool.dipToPx(5), Tool.dipToPx(3), Tool.dipToPx(15), Tool.dipToPx(3));
        param2.gravity = Gravity.CENTER;
        ImageView icon = new ImageView(this.context);
        icon.setTag("RankingListItem_icon");
        icon.setScaleType(ScaleType.CENTER_CROP);
        // The default avatar shows until the adapter sets a loaded bitmap.
        icon.setImageDrawable(Tool.getDefaultAvatar());
        LinearLayout uLayout = new LinearLayout(this.context);
        uLayout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this.context);
        name.setTag("RankingListItem_name");
        name.setSingleLine();
        // Long nicknames are cut with an ellipsis so the row stays on one line.
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setTextColor(Color.BLACK);
        name.setTextSize(14);
        TextView level = new TextView(this.context);
        level.setTag("RankingListItem_level");
        level.setSingleLine();
        level.setTextColor(Color.BLACK);
        level.setTextSize(14);
        uLayout.addView(name);
        uLayout.addView(level);

        TextView beat = new TextView(this.context);
        beat.setTag("RankingListItem_mark");
        beat.setTextColor(Color.BLACK);
        beat.setTextSize(16);
        CSCheckBox check = new CSCheckBox(this.context);
        check.setTag("RankingListItem_check");
        LayoutParams param3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0f);
        // The text column and the score share this params object, so each gets weight 1 and they
        // split the remaining width.
        LayoutParams param5 = new LayoutParams(Tool.dipToPx(80), LayoutParams.MATCH_PARENT, 1f);

        container.addView(rankingContainer);
        container.addView(icon, param2);
        container.addView(uLayout, param5);
        container.addView(beat, param5);
        // With challenges disabled the row has no check box, and the adapter touches
        // holder.checkBox only when challenges are enabled.
        if (!Utility.isChallengeDisabled()) {
            container.addView(check, param3);
        }
        addView(container);
    }
}
