/*
 * Polls the recharge check on a thread that PayCommitTask.handlePayResult starts when the reply's
 * status is "1", until a final answer arrives or the attempts run out. Each round sleeps, calls
 * checkRecharge with the task's serialNo and parses the JSON reply with PayCommitTask's static
 * helpers. On a final answer it posts a notice, removes the stored commit from ChargeDatabase and
 * returns. It writes dateText and failReason on the shared PayCommitTask, and showNotification
 * reads them back to build its text.
 */
package com.norvavel.payment.alipay;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.norvavel.pkgamepayment.PaymentCallback;

final class CommitPollRunnable implements Runnable {
   private PayCommitTask task;

   CommitPollRunnable(PayCommitTask task) {
      this.task = task;
   }

   @Override
   public final void run() {
      Activity activity = this.task.activity;
      // dateText is fixed once, when polling starts, so every notice from this run shows the start
      // day as month and day.
      this.task.dateText = (new SimpleDateFormat("MM月dd日")).format(new Date(System.currentTimeMillis()));
      int attempt = 1;

      // the wait grows with each answer that is not final; after 29 of them the poll gives up
      while(attempt != 30) {
         String response;
         String returnCode;
         try {
            // Sleeps waitTime times attempt seconds. With waitTime 2 the waits are 2 s, 4 s, 6 s
            // and so on, and all 29 rounds together wait 2 × 435 = 870 s.
            Thread.sleep((long)(this.task.waitTime * 1000 * attempt));
            TextPair query = new TextPair(this.task.serialNo, "1.0");
            response = this.task.requestClient.checkRecharge(query);
            returnCode = PayCommitTask.parseReturnCode(response);
            if("00000".equals(returnCode)) {
               String orderStatus = PayCommitTask.parseOrderStatus(response);
               // Under "00000" only order status "1" counts as success. Even then, onPaySuccess
               // fires only while resultState is still "COMMITING". Any other order status falls
               // through to the failure notice below.
               if(orderStatus.equals("1")) {
                  this.task.showNotification(activity, Integer.valueOf(-1660944377));
                  ChargeDatabase.getInstance(activity);
                  ChargeDatabase.deleteCommit(this.task.orderId);
                  SdkLog.logError();
                  Log.e("TomPayCommitUI", "IsCutGPoint:" + this.task.resultState);
                  if(this.task.resultState.equals("COMMITING")) {
                     PaymentCallback resultCallback = this.task.callback;
                     String orderId = this.task.orderId;
                     String serialNo = this.task.serialNo;
                     this.task.paymentInfo.getPayPointId();
                     this.task.paymentInfo.getInputInfo();
                     resultCallback.onPaySuccess();
                  }
                  return;
               }

               try {
                  if(PayCommitTask.parseMessage(response).length() > 0) {
                     // The message is run through ByteCodec.decode and its bytes are turned into a
                     // String with the platform default charset. An IOException keeps the previous
                     // failReason.
                     String reason = new String(ByteCodec.decode(PayCommitTask.parseMessage(response)));
                     this.task.failReason = reason;
                  }
               } catch (IOException e) {
                  e.printStackTrace();
               }

               this.task.showNotification(activity, Integer.valueOf(-1660944375));
               ChargeDatabase.getInstance(activity);
               SdkLog.logError();
               String orderId = this.task.orderId;
               ChargeDatabase.deleteCommit(orderId);
               return;
            }

            // "00201" ends as a wrong-card-type notice and "00202" as a failure; any other code
            // (or no answer) polls again with a longer delay.
            if(!"00201".equals(returnCode)) {
               if("00202".equals(returnCode)) {
                  try {
                     if(PayCommitTask.parseMessage(response).length() > 0) {
                        String reason = new String(ByteCodec.decode(PayCommitTask.parseMessage(response)));
                        this.task.failReason = reason;
                     }
                  } catch (IOException e) {
                     e.printStackTrace();
                  }

                  this.task.showNotification(activity, Integer.valueOf(-1660944375));
                  ChargeDatabase.getInstance(activity);
                  SdkLog.logError();
                  String orderId = this.task.orderId;
                  ChargeDatabase.deleteCommit(orderId);
                  return;
               }

               ++attempt;
               continue;
            }

            this.task.showNotification(activity, Integer.valueOf(-1660944376));
            ChargeDatabase.getInstance(activity);
            SdkLog.logError();
            String orderId = this.task.orderId;
            ChargeDatabase.deleteCommit(orderId);
            return;
         } catch (InterruptedException e) {
            // An interrupt during the sleep is only printed. attempt is not raised, so the same
            // round runs again.
            e.printStackTrace();
         }
      }

      // Reached after 29 answers that were not final and reported as a network timeout; the stored
      // commit is kept.
      this.task.showNotification(activity, Integer.valueOf(-1660944368));
   }
}
