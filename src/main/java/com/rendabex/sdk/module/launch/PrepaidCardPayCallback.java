/*
 * Maps the prepaid card screen's results onto game actions and handler codes for a
 * PrepaidCardClickListener. Exit state 1 reports success directly, 3 asks the handler for the
 * verifying toast, 5 only records a client command, and every other state returns to the coin
 * reminder dialog, with 4 adding a failure toast first. onPaySuccess and onNetworkError forward
 * codes 0 and 2 to the same handler.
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

final class PrepaidCardPayCallback implements PaymentCallback {
    private PrepaidCardClickListener parent;
    private final Handler handler;

    PrepaidCardPayCallback(PrepaidCardClickListener parent, Handler handler) {
        this.parent = parent;
        this.handler = handler;
    }

    @Override
    public final void payExitCallback(int state) {
        CSLog.debug(PrepaidCardPayCallback.class, "TomPayPrepaidCardUI payExitCallback state=" + state);
        if (state == 1) {
            Toast.makeText(RendaBexInterface.activity, "购买成功", 0).show();
            this.parent.gameInterface.buyListener.onBuyProp(true);
        } else if (state == 3) {
            // Code 1 makes PrepaidCardVerifyHandler show the verifying toast; nothing else happens
            // on this path.
            this.handler.sendEmptyMessage(1);
        } else if (state == 5) {
            ClientCmdRecorderAction action = new ClientCmdRecorderAction(null, "c37", "");
            action.setPageKey("p13");
            action.execute();
        } else {
            // State 4 adds a retry-recharge toast ahead of the same fallback that every unlisted
            // state gets.
            if (state == 4) {
                Tool.showToast("充值失败，请重新充值");
            }
            this.parent.gameInterface.showDialog(this.parent.gameInterface.remindTitle, this.parent.gameInterface.coinRemind, null, null, null, null, true);
            TomCoinChargingRemind.warmUp();
        }
    }

    @Override
    public final void onPaySuccess() {
        this.handler.sendEmptyMessage(0);
    }

    @Override
    public final void onNetworkError() {
        this.handler.sendEmptyMessage(2);
    }
}
