/*
 * Treats the back key on the rate selection dialog as a cancel: the dialog is dismissed, the
 * payment info is reset and released, and the callback receives exit code 2.
 */
package com.norvavel.payment.alipay;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.components.TomPayAlipay_SelectUI;

public final class SelectBackKeyListener
    implements android.content.DialogInterface.OnKeyListener
{
    private TomPayAlipay_SelectUI selectUi;

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // The listener runs for both key down and key up, so a single press is handled on key up
        // only.
        if(i == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_UP)
        {
            TomPayAlipay_SelectUI.getDialog(selectUi).dismiss();
            PaymentCallback paymentcallback = TomPayAlipay_SelectUI.getCallback(selectUi);
            TomPayAlipay_SelectUI.getPaymentInfo(selectUi).reset();
            TomPayAlipay_SelectUI.getPaymentInfo(selectUi).release();
            paymentcallback.payExitCallback(2);
        }
        // Returning false leaves the event unconsumed, so the dialog's own back handling still
        // runs after this.
        return false;
    }

    public SelectBackKeyListener(TomPayAlipay_SelectUI tompayalipay_selectui)
    {
        selectUi = tompayalipay_selectui;
    }
}
