/*
 * Receives the Alipay screen's outcome for an AlipayClickListener and acts on the shared
 * gameInterface reached through that listener. Exit state 1 records a client command and then
 * either reports success at once or starts a verification round by raising the verifying flag and
 * querying cost info. Any other state sends the player back to the coin reminder dialog. Network
 * errors are only forwarded to the handler given at construction.
 */
package com.rendabex.sdk.module.launch;

import android.os.Handler;
import android.widget.Toast;

import com.rendabex.sdk.controller.other.ClientCmdRecorderAction;
import com.rendabex.sdk.controller.view.TomCoinChargingRemind;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.norvavel.pkgamepayment.PaymentCallback;

final class AlipayPayCallback implements PaymentCallback {
    private AlipayClickListener parent;
    private final Handler handler;

    AlipayPayCallback(AlipayClickListener parent, Handler handler) {
        this.parent = parent;
        this.handler = handler;
    }

    @Override
    public final void onPaySuccess() {
    }

    @Override
    public final void payExitCallback(int state) {
        CSLog.debug(AlipayPayCallback.class, "TomPayAlipayUI payExitCallback state=" + state);
        if (state == 1) {
            ClientCmdRecorderAction action = new ClientCmdRecorderAction(null, "c42", "");
            action.setPageKey("p13");
            action.execute();
            // payStatus "0" reports the purchase as done right away; "1" leaves the outcome to the
            // cost query; any other value does nothing after the record.
            if (this.parent.gameInterface.payStatus.equals("0")) {
                Toast.makeText(RendaBexInterface.activity, "购买成功", 0).show();
                this.parent.gameInterface.buyListener.onBuyProp(true);
            } else if (this.parent.gameInterface.payStatus.equals("1")) {
                this.parent.gameInterface.showProgress("正在验证充值是否成功");
                this.parent.gameInterface.verifying = true;
                RendaBexInterface rendaBexInterface = this.parent.gameInterface;
                // Each round bumps verifyAttempts; PurchaseResultTask reads this counter together
                // with verifying when deciding whether to query again or report failure.
                rendaBexInterface.verifyAttempts++;
                this.parent.gameInterface.verifyType = "Alipay";
                // Query type "6" is used when channel is null or empty and "7" otherwise; smsCount
                // is passed unchanged.
                if (this.parent.gameInterface.channel == null || this.parent.gameInterface.channel.equals("")) {
                    this.parent.gameInterface.queryCostInfo("6", this.parent.gameInterface.smsCount);
                } else {
                    this.parent.gameInterface.queryCostInfo("7", this.parent.gameInterface.smsCount);
                }
            }
        } else {
            this.parent.gameInterface.showDialog(this.parent.gameInterface.remindTitle, this.parent.gameInterface.coinRemind, null, null, null, null, true);
            TomCoinChargingRemind.warmUp();
        }
    }

    @Override
    public final void onNetworkError() {
        // Code 3 is the one NetworkErrorHandler turns into a retry-later toast.
        this.handler.sendEmptyMessage(3);
    }
}
