/*
 * A plain holder of one row's six views, so a recycled row need not search for them again.
 */
package com.rendabex.sdk.module.rankinglist;

import android.widget.ImageView;
import android.widget.TextView;

import com.rendabex.sdk.widget.CSCheckBox;

/** The views of a ranking row, found once by their tags. */
final class RankingItemHolder {
    TextView rankText;
    ImageView iconView;
    TextView nameText;
    TextView levelText;
    TextView markText;
    CSCheckBox checkBox;
}
