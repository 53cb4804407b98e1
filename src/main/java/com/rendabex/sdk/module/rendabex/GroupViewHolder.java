/*
 * Holds the three views of a group row, so getGroupView can skip repeated lookups on recycled
 * views.
 */
package com.rendabex.sdk.module.rendabex;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder {
    ImageView icon;
    TextView name;
    TextView count;
}
