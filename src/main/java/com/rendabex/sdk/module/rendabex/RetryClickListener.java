/*
 * Click handler whose only action is the activity's dismissAllDialogs call.
 */
package com.rendabex.sdk.module.rendabex;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private RendaBexActivity activity;

    RetryClickListener(RendaBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissAllDialogs();
    }
}
