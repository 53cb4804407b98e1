/*
 * Handler for order-result codes: 0 shows the payment-success dialog, whose button uses
 * closeListener, and writes a computed count into successRemind; 1 reports a failed purchase to
 * the buy listener; other codes are ignored.
 */
package com.rendabex.sdk.module.launch;

import android.os.Handler;
import android.os.Message;

final class PaySuccessHandler extends Handler {
    private PayContext owner;

    PaySuccessHandler(PayContext owner) {
        this.owner = owner;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.owner.gameInterface.showDialog("支付成功", this.owner.gameInterface.successRemind, "继续", this.owner.gameInterface.closeListener, null, null, false);
                // The count is panel total minus panel retries, both parsed from strings, so "5"
                // and "2" give 3; a non-numeric string throws NumberFormatException.
                this.owner.gameInterface.smsRetryCount = Integer.parseInt(RendaBexInterface.getPanelTotal()) - Integer.parseInt(RendaBexInterface.getPanelRetries());
                this.owner.gameInterface.successRemind.setText(new StringBuilder().append(this.owner.gameInterface.smsRetryCount).toString());
                return;
            case 1:
                this.owner.gameInterface.buyListener.onBuyProp(false);
                return;
            default:
                return;
        }
    }
}
