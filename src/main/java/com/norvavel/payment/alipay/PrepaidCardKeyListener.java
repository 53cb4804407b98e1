/*
 * Handles hardware keys on the prepaid-card dialog so that leaving takes two presses. The first
 * back, menu or search key-down shows a toast and sets the confirm flag on the shared
 * TomPayPrepaidCardUI; the next one dismisses the dialog, clears the payment info and reports the
 * exit to the payment callback.
 */
package com.norvavel.payment.alipay;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.components.TomPayPrepaidCardUI;

public final class PrepaidCardKeyListener implements DialogInterface.OnKeyListener {
    private TomPayPrepaidCardUI prepaidCardUi;

    public PrepaidCardKeyListener(TomPayPrepaidCardUI tomPayPrepaidCardUI) {
        this.prepaidCardUi = tomPayPrepaidCardUI;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean isHandled = false;
        // Other keys, a soft input mode other than exactly SOFT_INPUT_ADJUST_PAN, and key-up
        // events are all passed on, so releasing the first press never counts as the second.
        if (keyCode != KeyEvent.KEYCODE_BACK && KeyEvent.KEYCODE_MENU != keyCode && KeyEvent.KEYCODE_SEARCH != keyCode) {
            // 只处理返回、菜单、搜索键
            isHandled = false;
        } else if (TomPayPrepaidCardUI.getDialog(this.prepaidCardUi).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) {
            isHandled = false;
        } else if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            // 只处理按下事件
            isHandled = false;
        } else if (TomPayPrepaidCardUI.getConfirmFlag(this.prepaidCardUi) == 0) {
            Toast.makeText(this.prepaidCardUi.activity, "再按一次退出话费充值", 1000).show();
            TomPayPrepaidCardUI.markConfirmed(this.prepaidCardUi);
            isHandled = true;
        } else {
            // The callback is fetched before the payment info is reset and released, then told of
            // the exit with code 2; isHandled stays false here, so the event also goes on to the
            // dialog.
            TomPayPrepaidCardUI.getDialog(this.prepaidCardUi).dismiss();
            PaymentCallback payCallback = TomPayPrepaidCardUI.getResultCallback(this.prepaidCardUi);
            TomPayPrepaidCardUI.getPaymentInfo(this.prepaidCardUi).reset();
            TomPayPrepaidCardUI.getPaymentInfo(this.prepaidCardUi).release();
            payCallback.payExitCallback(2);
        }
        return isHandled;
    }
}
