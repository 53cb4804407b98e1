/*
 * Button handler on the "{9000}" result dialog that starts a new thread to poll for the payment
 * result, so the click returns at once.
 */
package com.norvavel.payment.alipay;

import android.content.DialogInterface;

final class RetryClickListener
    implements android.content.DialogInterface.OnClickListener
{
    PaymentResultHandler owner;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        (new Thread(new RetryRunnable(this))).start();
    }

    RetryClickListener(PaymentResultHandler paymentresulthandler)
    {
        owner = paymentresulthandler;
    }
}
