/*
 * Closes dialog 16 on the pay screen; ShowRechargeListener dismisses the same dialog before it
 * opens the recharge page.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

final class DismissPayDialogListener implements View.OnClickListener {
    final PayActivity activity;

    DismissPayDialogListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismissDialog(16);
    }
}
