/*
 * Closes dialog 4 on the login screen, the dialog ForgotPasswordListener shows when the browser
 * launch fails.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final LoginActivity activity;

    DismissDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismissDialog(4);
    }
}
