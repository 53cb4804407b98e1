/*
 * Builds one CSExpandableListView for the given context and holds it together with full-size
 * layout params that callers can use when adding it.
 */
package com.rendabex.sdk.module.rendabex;

import android.content.Context;
import android.widget.LinearLayout;

import com.rendabex.sdk.widget.CSExpandableListView;

public final class ExpandableListHolder {

    CSExpandableListView listView;

    private Context context;

    public LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.FILL_PARENT, 0f);

    public ExpandableListHolder(Context context) {
        this.context = context;

        listView = new CSExpandableListView(this.context);
        // A null group indicator removes the default expand arrow. A cache color hint of 0 makes
        // the list draw its scrolling cache as transparent.
        listView.setGroupIndicator(null);
        listView.setCacheColorHint(0);
    }

}
