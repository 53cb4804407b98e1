/*
 * Listener for a login row; a click posts a LoginPageTask carrying the row's mission id to the
 * activity's handler.
 */
package com.rendabex.sdk.module.taskwall;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    TaskListLoader loader;
    private final String missionId;

    LoginClickListener(TaskListLoader loader, String missionId) {
        this.loader = loader;
        this.missionId = missionId;
    }

    public final void onClick(View v) {
        this.loader.activity.handler.post(new LoginPageTask(this, this.missionId));
    }
}
