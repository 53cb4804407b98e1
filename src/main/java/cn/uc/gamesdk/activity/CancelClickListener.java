/*
 * Cancels the payment screen: reports result code 0 to the caller, closes the activity, then asks
 * PayActivity to refresh user info.
 */
package cn.uc.gamesdk.activity;

import android.view.View;

/**
 * abort the charge operation
 * 
 */
final class CancelClickListener implements View.OnClickListener {
    final PayActivity activity;

    CancelClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.setResult(0);
        activity.finish();
        PayActivity.refreshUserInfo();// 刷新用户信息
    }
}
