/*
 * Handles a tap on the prepaid card option in the same order as the Alipay path: close dialogs,
 * store a new TomPaymentInfo on gameInterface, initialise the payment library, pause, then start
 * the prepaid card screen with a PrepaidCardPayCallback. The callback's codes go to a
 * PrepaidCardVerifyHandler bound to this listener.
 */
package com.rendabex.sdk.module.launch;

import android.os.Handler;
import android.view.View;

import com.rendabex.sdk.util.Utility;
import com.norvavel.pkgamepayment.TomPaymentInfo;
import com.norvavel.pkgamepayment.TomPaymentStartup;
import com.norvavel.pkgamepayment.components.TomPayPrepaidCardUI;

final class PrepaidCardClickListener implements View.OnClickListener {
    RendaBexInterface gameInterface;

    PrepaidCardClickListener(RendaBexInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    public final void onClick(View v) {
        this.gameInterface.dismissDialogs();
        // Unlike the Alipay path, the product code is always "PK_PEAS", with no carrier check.
        this.gameInterface.paymentInfo = new TomPaymentInfo(RendaBexInterface.activity, this.gameInterface.payType, "PK_PEAS");
        TomPaymentStartup.init(RendaBexInterface.activity);
        Handler netErrorHandler = new PrepaidCardVerifyHandler(this);
        try {
            // onClick runs on the UI thread, so this blocks it for 300 ms after init; an interrupt
            // is logged and ignored.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        PrepaidCardPayCallback payCallback = new PrepaidCardPayCallback(this, netErrorHandler);
        // A null, empty or "defaultTom" channel selects the built-in address with user id and SDK
        // version; any other channel string is itself the target.
        String str = (this.gameInterface.channel == null || this.gameInterface.channel.equals("") || this.gameInterface.channel.equals("defaultTom")) ? "http://g.norvavel.com/cogame/v04/addgold_v04.jsp?uid=" + Utility.getUid() + "&p=2&v=" + Utility.getSdkVersion() : this.gameInterface.channel;
        TomPayPrepaidCardUI.newInstance(RendaBexInterface.activity).startPayment(this.gameInterface.paymentInfo, payCallback, str);
    }
}
