/*
 * Background task started by ConfirmDismissListener that asks the payment UI to poll for the
 * payment result, keeping that work off the thread that dismissed the dialog.
 */
package com.norvavel.payment.alipay;

import com.norvavel.pkgamepayment.components.TomPayAlipayUI;

final class ConfirmRunnable
    implements Runnable
{
    private ConfirmDismissListener owner;

    @Override
    public final void run()
    {
        TomPayAlipayUI.pollPayResult(owner.owner.payUi, owner.owner.payUi.activity);
    }

    ConfirmRunnable(ConfirmDismissListener confirmdismisslistener)
    {
        owner = confirmdismisslistener;
    }
}
