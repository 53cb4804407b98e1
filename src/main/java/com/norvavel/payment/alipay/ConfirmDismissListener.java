/*
 * Runs when the dialog for the "{9000}" status is dismissed: the payment info is reset and
 * released, the callback receives exit code 1, and a background thread then polls for the payment
 * result.
 */
package com.norvavel.payment.alipay;

import android.content.DialogInterface;

import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.components.TomPayAlipayUI;

final class ConfirmDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    /**
     * Package-private so ConfirmRunnable can reach the payment UI through it.
     */
    PaymentResultHandler owner;

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        PaymentCallback paymentcallback = TomPayAlipayUI.getCallback(owner.payUi);
        TomPayAlipayUI.getPaymentInfo(owner.payUi).reset();
        TomPayAlipayUI.getPaymentInfo(owner.payUi).release();
        paymentcallback.payExitCallback(1);
        (new Thread(new ConfirmRunnable(this))).start();
    }

    ConfirmDismissListener(PaymentResultHandler paymentresulthandler)
    {
        owner = paymentresulthandler;
    }
}
