package com.norvavel.payment.alipay;

import android.content.DialogInterface;

import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.components.TomPayAlipayUI;

/**
 * Dismiss action on the other-status dialog; its button only closes it, so result 2 is reported
 * once, here.
 */
final class CloseDismissListener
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

    CloseDismissListener(PaymentResultHandler paymentresulthandler)
    {
        owner = paymentresulthandler;
    }
}
