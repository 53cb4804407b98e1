/*
 * Opens the site's home page through LoginActivity.openUrl when clicked.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

final class OpenWebsiteListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenWebsiteListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity.openUrl(this.activity, "http://www.acme.example");
    }
}
