/*
 * Background thread that asks the payment library for the order state of the current paymentInfo
 * and reports to replyHandler with code 0 for success or 1 for failure, the two codes
 * PaySuccessHandler handles.
 */
package com.rendabex.sdk.module.launch;

import android.os.Handler;

import com.norvavel.pkgamepayment.TomPaymentStartup;

import org.json.JSONArray;
import org.json.JSONException;

final class OrderQueryThread extends Thread {
    private PayContext owner;
    private final Handler replyHandler;

    OrderQueryThread(PayContext owner, Handler replyHandler) {
        this.owner = owner;
        this.replyHandler = replyHandler;
    }

    public final void run() {
        try {
            // Clearing "defaultTom" writes back to the shared gameInterface, so later readers of
            // channel also see an empty string.
            if (this.owner.gameInterface.channel.equals("defaultTom")) {
                this.owner.gameInterface.channel = "";
            }
            String msg = TomPaymentStartup.queryOrder(RendaBexInterface.activity, this.owner.gameInterface.paymentInfo, this.owner.gameInterface.channel);
            // A null reply or the literal "NO" or "INFO" counts as failure without any parsing.
            if (msg == null || "NO".equals(msg) || "INFO".equals(msg)) {
                this.replyHandler.sendEmptyMessage(1);
                return;
            }
            // Wrapping in brackets lets one object, or a comma-separated run of objects, parse as
            // an array; a JSONException sends failure.
            JSONArray jsonArray = new JSONArray("[" + msg + "]");
            int i = 0;
            // Each element sends its own message, so a reply of two objects sends two; only a
            // returnCode of "00000" yields 0.
            while (i < jsonArray.length()) {
                if ("00000".equals(jsonArray.getJSONObject(i).getString("returnCode"))) {
                    this.replyHandler.sendEmptyMessage(0);
                } else {
                    this.replyHandler.sendEmptyMessage(1);
                }
                i++;
            }
        } catch (JSONException e) {
            this.replyHandler.sendEmptyMessage(1);
            e.printStackTrace();
        }
    }
}
