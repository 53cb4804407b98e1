/*
 * Dialog button handler that ends the payment flow with exit code 2: it reads the callback from
 * the payment UI held by the handler, then resets and releases that UI's payment info before
 * reporting the exit.
 */
package com.norvavel.payment.alipay;

import android.content.DialogInterface;

import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.components.TomPayAlipayUI;

final class CloseClickListener
    implements android.content.DialogInterface.OnClickListener
{
    private PaymentResultHandler owner;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        PaymentCallback paymentcallback = TomPayAlipayUI.getCallback(owner.payUi);
        TomPayAlipayUI.getPaymentInfo(owner.payUi).reset();
        TomPayAlipayUI.getPaymentInfo(owner.payUi).release();
        paymentcallback.payExitCallback(2);
    }

    CloseClickListener(PaymentResultHandler paymentresulthandler)
    {
        owner = paymentresulthandler;
    }
}
