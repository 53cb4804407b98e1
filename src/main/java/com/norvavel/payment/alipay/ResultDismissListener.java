/*
 * Ends the payment flow when the dialog for a result whose signature check returned 1 is
 * dismissed: payment info on the payment UI is reset, then released, and the callback receives
 * exit code 2.
 */
package com.norvavel.payment.alipay;

import android.content.DialogInterface;

import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.components.TomPayAlipayUI;

final class ResultDismissListener
    implements android.content.DialogInterface.OnDismissListener
{
    private PaymentResultHandler owner;

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        PaymentCallback paymentcallback = TomPayAlipayUI.getCallback(owner.payUi);
        TomPayAlipayUI.getPaymentInfo(owner.payUi).reset();
        TomPayAlipayUI.getPaymentInfo(owner.payUi).release();
        paymentcallback.payExitCallback(2);
    }

    ResultDismissListener(PaymentResultHandler paymentresulthandler)
    {
        owner = paymentresulthandler;
    }
}
