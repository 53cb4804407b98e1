/*
 * Ends the payment flow when the dialog that PaymentResultHandler shows after a failed result
 * parse is dismissed: the payment info on the shared payment UI is reset, then released, and the
 * callback then receives exit code 2.
 */
package com.norvavel.payment.alipay;

import android.content.DialogInterface;

import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.components.TomPayAlipayUI;

final class CancelDismissListener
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

    CancelDismissListener(PaymentResultHandler paymentresulthandler)
    {
        owner = paymentresulthandler;
    }
}
