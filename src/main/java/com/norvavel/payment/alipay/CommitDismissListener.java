/*
 * Reports the end of a prepaid-card submission to the game when its result dialog closes, by
 * mapping PayCommitTask.resultState to a payExitCallback code: "OK" gives 1, "FAIL" gives 4 and
 * "COMMITING" gives 3. Any other value sends nothing.
 */
package com.norvavel.payment.alipay;

import android.content.DialogInterface;

import com.norvavel.pkgamepayment.PaymentCallback;

final class CommitDismissListener implements DialogInterface.OnDismissListener {
   private PayCommitTask task;

   CommitDismissListener(PayCommitTask task) {
      this.task = task;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      if(this.task.resultState.equals("OK")) {
         SdkLog.logError();
         PaymentCallback resultCallback = this.task.callback;
         // The pay point id and input info are read but not passed on; only the exit code reaches
         // the callback.
         this.task.paymentInfo.getPayPointId();
         this.task.paymentInfo.getInputInfo();
         resultCallback.payExitCallback(1);
      } else if(this.task.resultState.equals("FAIL")) {
         SdkLog.logError();
         PaymentCallback resultCallback = this.task.callback;
         this.task.paymentInfo.getPayPointId();
         this.task.paymentInfo.getInputInfo();
         resultCallback.payExitCallback(4);
      } else if(this.task.resultState.equals("COMMITING")) {
         SdkLog.logError();
         PaymentCallback resultCallback = this.task.callback;
         this.task.paymentInfo.getPayPointId();
         this.task.paymentInfo.getInputInfo();
         resultCallback.payExitCallback(3);
      }

   }
}
