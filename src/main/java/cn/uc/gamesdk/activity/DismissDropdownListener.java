/*
 * Hides the saved-account dropdown on the login screen by calling LoginActivity.hideAccountList.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

final class DismissDropdownListener implements View.OnClickListener {
    final LoginActivity activity;

    DismissDropdownListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideAccountList();
    }
}
