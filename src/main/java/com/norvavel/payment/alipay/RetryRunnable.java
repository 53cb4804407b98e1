/*
 * Background task started by RetryClickListener; it asks the payment UI to poll for the payment
 * result with its activity.
 */
package com.norvavel.payment.alipay;

import com.norvavel.pkgamepayment.components.TomPayAlipayUI;

final class RetryRunnable
    implements Runnable
{
    private RetryClickListener owner;

    @Override
    public final void run()
    {
        TomPayAlipayUI.pollPayResult(owner.owner.payUi, owner.owner.payUi.activity);
    }

    RetryRunnable(RetryClickListener retryclicklistener)
    {
        owner = retryclicklistener;
    }
}
