package com.norvavel.payment.alipay;

import android.content.DialogInterface;

import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.components.TomPayAlipayUI;

/**
 * Dismiss action on the other-status dialog. It also runs after the button handler, so result 2
 * can be reported twice.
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
        paymentcallback.onPayResult(2);
    }

    CloseDismissListener(PaymentResultHandler paymentresulthandler)
    {
        owner = paymentresulthandler;
    }
}
