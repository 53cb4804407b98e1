/*
 * Cancels login: dismisses dialog 5, sets result code 0 (the value of Activity.RESULT_CANCELED)
 * and finishes LoginActivity.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

final class CancelLoginListener implements View.OnClickListener {
    final LoginActivity activity;

    CancelLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismissDialog(5);
        this.activity.setResult(0);
        this.activity.finish();
    }
}
