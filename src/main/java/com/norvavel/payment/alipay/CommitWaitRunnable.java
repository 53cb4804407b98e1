/*
 * Polls the recharge check for a submission that handlePayResult accepted with status "0", the
 * case in which resultState is set to "COMMITING". A success found here therefore reaches
 * PaymentCallback.onPaySuccess while that state holds. Each round sleeps for a time that grows
 * with the attempt number, calls checkRecharge with serialNo and ends in one of four notices from
 * the shared PayCommitTask.showNotification: success, wrong type, failure or timeout.
 */
package com.norvavel.payment.alipay;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.norvavel.pkgamepayment.PaymentCallback;

final class CommitWaitRunnable implements Runnable {
   private PayCommitTask task;

   CommitWaitRunnable(PayCommitTask task) {
      this.task = task;
   }

   @Override
   public final void run() {
      Activity activity = this.task.activity;
      // Set before the first sleep, so every notice shows the start date even if polling runs past
      // midnight.
      this.task.dateText = (new SimpleDateFormat("MM月dd日")).format(new Date(System.currentTimeMillis()));
      int attempt = 1;

      // the wait grows with each answer that is not final; after 29 of them the poll gives up
      while(attempt != 30) {
         String response;
         String returnCode;
         try {
            // With waitTime 3, attempt 1 waits 3 s and attempt 29 waits 87 s, about 21.75 minutes
            // over all 29 rounds.
            Thread.sleep((long)(this.task.waitTime * 1000 * attempt));
            TextPair query = new TextPair(this.task.serialNo, "1.0");
            // The reply is parsed by wrapping it in brackets as a JSON array. A null or unparsable
            // reply yields an empty return code, which counts as an answer that is not final.
            response = this.task.requestClient.checkRecharge(query);
            returnCode = PayCommitTask.parseReturnCode(response);
            if("00000".equals(returnCode)) {
               String orderStatus = PayCommitTask.parseOrderStatus(response);
               if(orderStatus.equals("1")) {
                  this.task.showNotification(activity, Integer.valueOf(-1660944377));
                  ChargeDatabase.getInstance(activity);
                  // deleteCommit gets the orderId that handlePayResult passed to saveCommit when
                  // the card was accepted.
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
                  // A non-empty message replaces failReason, which the failure notice appends
                  // after the amount. Otherwise the reason keeps its earlier value, "" from the
                  // constructor if never set.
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

            // "00201" is a wrong card type and "00202" a failure; other codes (or no answer) retry
            // with a longer wait.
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
            // An interrupted sleep is printed and the same attempt number is tried again.
            e.printStackTrace();
         }
      }

      // A timeout notice after 29 answers that were not final; the local commit stays for a later
      // re-check.
      this.task.showNotification(activity, Integer.valueOf(-1660944368));
   }
}
