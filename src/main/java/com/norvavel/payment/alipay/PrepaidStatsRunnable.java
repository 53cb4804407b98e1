/*
 * For a TomPayPrepaidCardUI, first sends a usage ping over HTTP, then queries the recharge check
 * again for each charge that ChargeDatabase still lists as pending. The payId in the ping comes
 * from the payment info or, when that is null, from the tompayPayId key of the tompay.properties
 * asset, with an empty string as default.
 */
package com.norvavel.payment.alipay;

import android.os.Build;

import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.components.TomPayPrepaidCardUI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

public final class PrepaidStatsRunnable implements Runnable {
   private TomPayPrepaidCardUI ui;

   public PrepaidStatsRunnable(TomPayPrepaidCardUI ui) {
      this.ui = ui;
   }

   @Override
   public final void run() {
      String payId;
      if(TomPayPrepaidCardUI.getPaymentInfo(this.ui).getPayId() == null) {
         Properties properties = new Properties();

         try {
            // A missing asset leaves the Properties empty, so payId falls back to "".
            properties.load(this.ui.activity.getAssets().open("tompay.properties"));
         } catch (IOException e) {
            e.printStackTrace();
         }

         payId = properties.getProperty("tompayPayId", "");
      } else {
         payId = TomPayPrepaidCardUI.getPaymentInfo(this.ui).getPayId();
      }

      TomPayPrepaidCardUI.getPayRequestClient(this.ui);
      // The query string joins userId, type 1, payId and the lower-cased device model.
      String logUrl = "https://mpay.payment.example/pay/log.jsp?userId=" + TomPayPrepaidCardUI.getPaymentInfo(this.ui).getUserId() + "&type=" + 1 + "&payId=" + payId + "&ua=" + Build.MODEL.toLowerCase().toString();
      SdkLog.logDebug();
      new HttpHelper();
      String logResult = HttpHelper.fetchUrl(logUrl);
      // A null result from fetchUrl gets exactly one retry, and the result is only logged.
      if(logResult == null) {
         new HttpHelper();
         logResult = HttpHelper.fetchUrl(logUrl);
      }

      String statsLog = "开启统计" + logResult;
      SdkLog.logDebug();
      ChargeDatabase.getInstance(this.ui.activity);
      SdkLog.logError();
      new ArrayList();
      ArrayList pending = ChargeDatabase.getPendingCharges();
      int i = 0;

      // re-checks charges still stored locally and drops the ones the server has settled
      while(i < pending.size()) {
         new ChargeRecord();
         ChargeRecord record = (ChargeRecord)pending.get(i);
         String orderLog = "dbhelper OrderId:" + i + record.curPayId;
         SdkLog.logError();
         String serialLog = "dbhelper SerialNo:" + i + record.orderId;
         SdkLog.logError();
         String idLog = "dbhelper id:" + record.serial;
         SdkLog.logError();
         String payIdLog = "dbhelper payid:" + record.serial;
         SdkLog.logError();
         String inputLog = "dbhelper inputInfo:" + record.extra;
         SdkLog.logError();
         // Records with an empty curPayId or orderId are skipped and stay in the database.
         // record.orderId goes to checkRecharge and record.curPayId is the key passed to
         // deleteCommit.
         if(!"".equals(record.curPayId) && !"".equals(record.orderId)) {
            SdkLog.logError();
            TextPair query = new TextPair(record.orderId, "1.0");
            String response = TomPayPrepaidCardUI.getPayRequestClient(this.ui).checkRecharge(query);
            String returnCode = TomPayPrepaidCardUI.getReturnCode(response);
            // "00000" deletes the record whatever the order status and calls onPaySuccess first
            // only for status "1". "00202" also deletes it, and any other code keeps it for the
            // next run.
            if("00000".equals(returnCode)) {
               if(TomPayPrepaidCardUI.getOrderStatus(response).equals("1")) {
                  PaymentCallback resultCallback = TomPayPrepaidCardUI.getResultCallback(this.ui);
                  String pendingOrderId = record.curPayId;
                  String pendingSerialNo = record.orderId;
                  // A non-numeric record.serial throws NumberFormatException here, ending the run
                  // before onPaySuccess and the deletion.
                  Integer.parseInt(record.serial);
                  String inputInfo = record.extra;
                  resultCallback.onPaySuccess();
               }

               ChargeDatabase.deleteCommit(record.curPayId);
               SdkLog.logError();
            }

            if("00202".equals(returnCode)) {
               ChargeDatabase.deleteCommit(record.curPayId);
               SdkLog.logError();
            }
         }

         ++i;
      }

   }
}
