/*
 * Groups the icon, time and title views of one notice row.
 */
package com.rendabex.sdk.module.messagelist;

import android.widget.ImageView;
import android.widget.TextView;

/*package*/ final class NoticeItemHolder {
    ImageView iconView;
    TextView timeView;
    TextView titleView;
}
