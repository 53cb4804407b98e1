/*
 * Item click listener with an empty handler, so tapping a list item does nothing.
 */
package com.rendabex.sdk.module.rendabex;

import android.view.View;
import android.widget.AdapterView;

final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
    }
}
