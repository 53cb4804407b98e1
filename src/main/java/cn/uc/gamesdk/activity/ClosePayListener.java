/*
 * Closes the pay screen by dismissing dialog 5 and finishing PayActivity. It then calls the static
 * refreshUserInfo on PayActivity.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

final class ClosePayListener implements View.OnClickListener {
    final PayActivity activity;

    ClosePayListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismissDialog(5);
        this.activity.finish();
        PayActivity payActivity = this.activity;
        PayActivity.refreshUserInfo();
    }
}
