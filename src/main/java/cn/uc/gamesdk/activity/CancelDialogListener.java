/*
 * Closes dialog 1 on the login screen, first stopping the auto-login task's timer if that task
 * exists.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    final LoginActivity activity;

    CancelDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.autoLoginTask != null) {
            this.activity.autoLoginTask.stopTimer();
        }
        this.activity.dismissDialog(1);
    }
}
