/*
 * Opens the password-reset page through BrowserUtil.launchInUcBrowser. When that call reports
 * failure, dialog 4 is shown instead; DismissDialogListener closes it.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

import cn.uc.gamesdk.util.BrowserUtil;

final class ForgotPasswordListener implements View.OnClickListener {
    final LoginActivity activity;

    ForgotPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!BrowserUtil.launchInUcBrowser(this.activity, "http://reg.acme.example/index.php?m=Act&do=PassReset")) {
            this.activity.showDialog(4);
        }
    }
}
