/*
 * Handles a tap on the Alipay payment option: it closes open dialogs, builds a TomPaymentInfo on
 * the shared gameInterface, initialises the payment library, then starts one of two Alipay screens
 * with an AlipayPayCallback and a target string. The same test, getImsiPrefix equal to "46" and
 * getCarrierFlag equal to "1", picks both the product code given to TomPaymentInfo and the screen
 * that is opened, so the two choices always agree.
 */
package com.rendabex.sdk.module.launch;

import android.os.Handler;
import android.view.View;

import com.rendabex.sdk.util.Utility;
import com.norvavel.pkgamepayment.TomPaymentInfo;
import com.norvavel.pkgamepayment.TomPaymentStartup;
import com.norvavel.pkgamepayment.components.TomPayAlipayUI;
import com.norvavel.pkgamepayment.components.TomPayAlipay_SelectUI;

final class AlipayClickListener implements View.OnClickListener {
    RendaBexInterface gameInterface;

    AlipayClickListener(RendaBexInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    public final void onClick(View v) {
        this.gameInterface.dismissDialogs();
        // The payment info is kept on gameInterface, not in a local, because other code such as
        // OrderQueryThread reads paymentInfo from there.
        if (Utility.getImsiPrefix().equals("46") && Utility.getCarrierFlag().equals("1")) {
            this.gameInterface.paymentInfo = new TomPaymentInfo(RendaBexInterface.activity, this.gameInterface.payType, "PK_PEAS");
        } else {
            this.gameInterface.paymentInfo = new TomPaymentInfo(RendaBexInterface.activity, this.gameInterface.payType, "TOM_T");
        }
        TomPaymentStartup.init(RendaBexInterface.activity);
        Handler netErrorHandler = new NetworkErrorHandler();
        try {
            // onClick runs on the UI thread, so this blocks it for 300 ms after init; an interrupt
            // is only logged and the payment still starts.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AlipayPayCallback payCallback = new AlipayPayCallback(this, netErrorHandler);
        // A null, empty or "defaultTom" channel falls back to the built-in address carrying the
        // user id and SDK version; any other channel string is passed through unchanged as the
        // target.
        String str = (this.gameInterface.channel == null || this.gameInterface.channel.equals("") || this.gameInterface.channel.equals("defaultTom")) ? "http://g.norvavel.com/cogame/v04/addgold_v04.jsp?uid=" + Utility.getUid() + "&p=2&v=" + Utility.getSdkVersion() : this.gameInterface.channel;
        if (Utility.getImsiPrefix().equals("46") && Utility.getCarrierFlag().equals("1")) {
            TomPayAlipayUI.createInstance(RendaBexInterface.activity).startPayment(this.gameInterface.paymentInfo, payCallback, str);
        } else {
            TomPayAlipay_SelectUI.createInstance(RendaBexInterface.activity).startPayment(this.gameInterface.paymentInfo, payCallback, str);
        }
    }
}
