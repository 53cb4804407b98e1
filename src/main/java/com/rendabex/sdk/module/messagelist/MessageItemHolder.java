/*
 * Groups the arrow, icon and title views of one message row with two counters.
 */
package com.rendabex.sdk.module.messagelist;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageItemHolder {
    int count;
    int position;
    ImageView arrowView;
    ImageView iconView;
    TextView titleView;
}
