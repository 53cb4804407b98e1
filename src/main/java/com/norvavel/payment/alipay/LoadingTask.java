/*
 * Shows one shared progress dialog while a LoadTask runs. getInstance keeps a single instance.
 * startPayment stores the task, builds and shows a non-cancelable dialog and resets the static
 * state to 0. markRunning later makes the dialog cancelable and sets state to 1, which
 * LoadingKeyListener and PayCommitTask.sendPayRequest read.
 */
package com.norvavel.payment.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.widget.TextView;

public final class LoadingTask extends BasePayUI {
   private static LoadingTask instance;
   public static int state = 0;
   protected LoadTask task;
   private ProgressDialog progressDialog;

   private LoadingTask(Activity activity) {
      super(activity);
   }

   public static synchronized LoadingTask getInstance(Activity activity) {
      if(instance == null) {
         instance = new LoadingTask(activity);
      }

      // The activity is replaced on every call, so a dialog built afterwards attaches to the
      // latest caller's Activity, not the first one.
      instance.activity = activity;
      return instance;
   }

   @Override
   public final Object sendPayRequest() {
      return null;
   }

   @Override
   public final boolean handlePayResult(Object result) {
      return false;
   }

   @Override
   public final boolean startPayment(Object... params) {
      // params[0] must be the LoadTask and params[1] an optional title String; fewer than two
      // elements throws ArrayIndexOutOfBoundsException.
      this.task = (LoadTask)params[0];
      this.progressDialog = new ProgressDialog(this.activity);
      this.progressDialog.getWindow().setGravity(17);
      this.progressDialog.setProgressStyle(16842873);
      this.progressDialog.setMessage("正在加载...请稍后...");
      if(params[1] != null) {
         TextView titleView = new TextView(this.activity);
         titleView.setGravity(1);
         titleView.setTextSize(12.0F);
         titleView.setPadding(30, 20, 30, 10);
         titleView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
         titleView.setText((String)params[1]);
         this.progressDialog.setCustomTitle(titleView);
      }

      this.progressDialog.setIndeterminate(false);
      this.progressDialog.setCancelable(false);
      state = 0;
      this.progressDialog.setOnKeyListener(new LoadingKeyListener(this));
      this.progressDialog.show();
      return false;
   }

   public final void markRunning() {
      String stateLog = "Current out TASK" + state;
      SdkLog.logDebug();
      this.progressDialog.setCancelable(true);
      state = 1;
   }

   public final void dismissDialog() {
      // Null until startPayment has run at least once.
      if(this.progressDialog != null) {
         this.progressDialog.dismiss();
      }

   }
}
