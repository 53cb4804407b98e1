/*
 * Runnable that records a client command with page key "p13" and then acts on payStatus: "0" shows
 * success and notifies the buy listener, "1" shows a progress dialog and starts a verification
 * round through queryCostInfo, and other values do nothing after the record.
 */
package com.rendabex.sdk.module.launch;

import android.widget.Toast;

import com.rendabex.sdk.controller.other.ClientCmdRecorderAction;

final class PurchaseVerifyTask implements Runnable {
    private RendaBexInterface gameInterface;

    PurchaseVerifyTask(RendaBexInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    public final void run() {
        ClientCmdRecorderAction action = new ClientCmdRecorderAction(this.gameInterface, "c40", "");
        action.setPageKey("p13");
        action.execute();
        if (this.gameInterface.payStatus.equals("0")) {
            Toast.makeText(RendaBexInterface.activity, "购买成功", 0).show();
            this.gameInterface.buyListener.onBuyProp(true);
        } else if (this.gameInterface.payStatus.equals("1")) {
            this.gameInterface.showProgress("正在验证购买是否成功");
            this.gameInterface.verifying = true;
            RendaBexInterface rendaBexInterface = this.gameInterface;
            // verifyAttempts is raised before the query so PurchaseResultTask sees this round
            // counted; verifyType is cleared here, whereas the Alipay path sets it to "Alipay".
            rendaBexInterface.verifyAttempts++;
            this.gameInterface.verifyType = "";
            if (this.gameInterface.channel == null || this.gameInterface.channel.equals("")) {
                this.gameInterface.queryCostInfo("6", this.gameInterface.smsCount);
            } else {
                this.gameInterface.queryCostInfo("7", this.gameInterface.smsCount);
            }
        }
    }
}
