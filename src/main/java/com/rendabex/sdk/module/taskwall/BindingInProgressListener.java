/*
 * Listener for a row whose button already reads binding; a click only posts a
 * BindingInProgressToast to the activity's handler.
 */
package com.rendabex.sdk.module.taskwall;

import android.view.View;

final class BindingInProgressListener implements View.OnClickListener {
    TaskListLoader loader;

    BindingInProgressListener(TaskListLoader loader) {
        this.loader = loader;
    }

    public final void onClick(View v) {
        this.loader.activity.handler.post(new BindingInProgressToast(this));
    }
}
