/*
 * Click handler for a row's action button: it keeps the row's group and child positions and, on
 * click, posts an ActionRunnable through the adapter's uiHandler.
 */
package com.rendabex.sdk.module.rendabex;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private final int groupIndex;
    private final int childIndex;
    HotGameAdapter2 adapter;

    ActionClickListener(HotGameAdapter2 adapter, int groupIndex,
            int childIndex) {
        this.adapter = adapter;

        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public final void onClick(View v) {
        // Posting defers the work, so the row is read when the runnable runs, not at click time.
        adapter.uiHandler.post(new ActionRunnable(this, groupIndex, childIndex));
    }
}
