/*
 * Runnable that settles a purchase from the flags shared on gameInterface. While verifying is set,
 * payStatus "1" with a nonzero verifyAttempts chooses between another cost query and a failure
 * report, and payStatus "0" reports success; both endings reset the verification fields. When
 * verifying is not set it closes dialogs and shows the coin reminder built from the balance, total
 * price and the texts and lists captured at construction.
 */
package com.rendabex.sdk.module.launch;

import android.widget.Toast;

import java.util.ArrayList;

final class PurchaseResultTask implements Runnable {
    private RendaBexInterface gameInterface;
    private final ArrayList itemList;
    private final String firstText;
    private final String secondText;
    private final String thirdText;
    private final ArrayList firstList;
    private final ArrayList secondList;

    PurchaseResultTask(RendaBexInterface gameInterface, ArrayList itemList, String firstText, String secondText, String thirdText, ArrayList firstList, ArrayList secondList) {
        this.gameInterface = gameInterface;
        this.itemList = itemList;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.gameInterface.verifying) {
            if (this.gameInterface.payStatus.equals("1") && this.gameInterface.verifyAttempts != 0) {
                // Only a counter at or below zero queries again; it is incremented first, so -1
                // becomes 0 and a type "6" or "7" query follows. A positive counter, such as 1
                // after one increment from 0, goes straight to failure.
                if (this.gameInterface.verifyAttempts <= 0) {
                    this.gameInterface.verifyAttempts++;
                    if (this.gameInterface.channel == null || this.gameInterface.channel.equals("")) {
                        this.gameInterface.queryCostInfo("6", this.gameInterface.smsCount);
                        return;
                    } else {
                        this.gameInterface.queryCostInfo("7", this.gameInterface.smsCount);
                        return;
                    }
                }
                // The failure path resets verifying, verifyAttempts and verifyType so the next
                // purchase does not inherit this round's state.
                this.gameInterface.dismissDialogs();
                Toast.makeText(RendaBexInterface.activity, "购买失败", 0).show();
                this.gameInterface.buyListener.onBuyProp(false);
                this.gameInterface.verifying = false;
                this.gameInterface.verifyAttempts = 0;
                this.gameInterface.verifyType = "";
            } else if (this.gameInterface.payStatus.equals("0")) {
                this.gameInterface.dismissDialogs();
                this.gameInterface.verifying = false;
                this.gameInterface.verifyAttempts = 0;
                this.gameInterface.dismissDialogs();
                Toast.makeText(RendaBexInterface.activity, "购买成功", 0).show();
                this.gameInterface.buyListener.onBuyProp(true);
                this.gameInterface.verifyType = "";
            }
        } else {
            // Not verifying means no result is settled here; only the coin reminder is shown.
            this.gameInterface.dismissDialogs();
            this.gameInterface.showTomCoinRemind(this.gameInterface.coinBalance, this.gameInterface.totalPrice, this.itemList, this.firstText, this.secondText, this.thirdText, this.firstList, this.secondList);
        }
    }
}
