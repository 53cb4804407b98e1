/*
 * Toggles the saved-account dropdown on the login screen. It hides the keyboard first and does
 * nothing if the list view is absent.
 */
package cn.uc.gamesdk.activity;

import android.view.View;
import android.view.ViewGroup;

final class ToggleDropdownListener implements View.OnClickListener {
    final LoginActivity activity;

    ToggleDropdownListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideKeyboard();
        if (this.activity.accountListView != null) {
            if (this.activity.accountListView.getVisibility() == View.VISIBLE) {
                this.activity.accountListView.setVisibility(View.GONE);
                return;
            }
            int n = this.activity.accountListView.getAdapter().getCount();
            // The height allows at most four rows of 50 pixels: 2 accounts give 100 and 7 accounts
            // are capped at 200.
            if (n > 4) {
                n = 4;
            }
            ViewGroup.LayoutParams lp = this.activity.accountListView.getLayoutParams();
            lp.height = n * 50;
            this.activity.accountListView.setLayoutParams(lp);
            this.activity.accountListView.setVisibility(View.VISIBLE);
        }
    }
}
