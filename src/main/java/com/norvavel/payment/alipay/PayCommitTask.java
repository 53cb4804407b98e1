/*
 * Drives the result side of a prepaid-card payment and the status-bar notices that follow it.
 * handlePayResult builds a TomPayCommitUILayout, reads the JSON reply, saves the commit in
 * ChargeDatabase and hands itself to a polling Runnable. Those Runnables and CommitDismissListener
 * then read and write its package-private fields from other threads. showNotification needs
 * amountInfo.amount, so startPayment must have run first. create replaces the static instance with
 * a new object on every call.
 */
package com.norvavel.payment.alipay;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.TomPaymentInfo;
import com.norvavel.pkgamepayment.components.ly.TomPayCommitUILayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A prepaid-card submission: startPayment stores the payment info, callback and amount,
 * sendPayRequest sends the recharge, and handlePayResult shows the server's answer and, on
 * acceptance, starts a background poll.
 */
public final class PayCommitTask extends BasePayUI implements View.OnClickListener {
   private static PayCommitTask instance;
   /**
    * Month-and-day text set by the polling Runnables and inserted into every notice.
    */
   String dateText;
   TomPayDialog dialog;
   /**
    * Decoded server message, appended only to the failure notice.
    */
   String failReason;
   String orderId;
   TomPaymentInfo paymentInfo;
   PaymentCallback callback;
   private PayAmountInfo amountInfo;
   private TomPayCommitUILayout layout;
   private LinearLayout rootLayout;
   private TextView titleView;
   private LinearLayout infoLayout;
   private TextView messageView;
   private TextView hintView;
   private EditText inputView;
   private Button confirmButton;
   PayRequestClient requestClient;
   /**
    * Set to "OK", "COMMITING" or "FAIL" by handlePayResult. CommitDismissListener maps it to an
    * exit code, and the polls compare it with "COMMITING".
    */
   String resultState;
   String serialNo;
   /**
    * The accepted reply's status; "1" starts CommitPollRunnable and "0" starts CommitWaitRunnable.
    */
   private String status;
   /**
    * Seconds taken from the reply; each poll round sleeps this times its attempt number.
    */
   int waitTime;

   private PayCommitTask(Activity activity) {
      super(activity);
      this.dateText = "";
      this.failReason = "";
   }

   public static synchronized PayCommitTask create(Activity activity) {
      instance = new PayCommitTask(activity);
      return instance;
   }

   /**
    * Builds a notice from a RemoteViews layout whose ids come from ScreenResources. Four of the
    * listed type codes set the content text. One listed code leaves the content unset but still
    * notifies, and any unlisted code returns without notifying. Every notice uses the same id, so
    * a newer one replaces the older one.
    */
   void showNotification(Activity activity, Integer type) {
      NotificationManager manager = (NotificationManager)this.activity.getSystemService("notification");
      Notification notification = new Notification(ScreenResources.notifyIconId, "充值明细", System.currentTimeMillis());
      notification.flags = 16;
      notification.defaults = 1;
      notification.defaults = 2;
      notification.defaults = 4;
      RemoteViews views = new RemoteViews(activity.getPackageName(), ScreenResources.notifyLayoutId);
      views.setImageViewResource(ScreenResources.notifyImageId, ScreenResources.notifyIconId);
      views.setTextViewText(ScreenResources.notifyTitleId, "充值明细");
      switch(type.intValue()) {
      case -1660944377:
         // The amount is in hundredths and divided as an int, so "500" shows as 5 and "1999" as
         // 19.
         views.setTextViewText(ScreenResources.notifyContentId, "尊敬的用户,您于" + this.dateText + "，在PK游戏中充值" + Integer.parseInt(this.amountInfo.amount) / 100 + "元成功.");
         notification.contentView = views;
         notification.contentIntent = PendingIntent.getActivity(this.activity, 0, new Intent(), 0);
         break;
      case -1660944376:
         views.setTextViewText(ScreenResources.notifyContentId, "尊敬的用户,您于" + this.dateText + "，在PK游戏中充值" + Integer.parseInt(this.amountInfo.amount) / 100 + "元，充值类型错误");
         notification.contentView = views;
         notification.contentIntent = PendingIntent.getActivity(this.activity, 0, new Intent(), 0);
         break;
      case -1660944375:
         views.setTextViewText(ScreenResources.notifyContentId, "尊敬的用户，您于" + this.dateText + "，在PK游戏中充值" + Integer.parseInt(this.amountInfo.amount) / 100 + "元失败," + this.failReason);
         notification.contentView = views;
         notification.contentIntent = PendingIntent.getActivity(this.activity, 0, new Intent(), 0);
         break;
      case -1660944368:
         views.setTextViewText(ScreenResources.notifyContentId, "尊敬的用户，您于" + this.dateText + "，在PK游戏中充值" + Integer.parseInt(this.amountInfo.amount) / 100 + "元,网络连接超时");
         notification.contentView = views;
         notification.contentIntent = PendingIntent.getActivity(this.activity, 0, new Intent(), 0);
         break;
      case -1660944367:
         break;
      default:
         return;
      }

      manager.notify(-1660944379, notification);
   }

   /**
    * Wraps the reply in brackets so a single JSON object parses as a one-element array, then takes
    * returnCode from the last element. For {"returnCode":"00201"} the result is "00201". Any
    * JSONException, including a missing key, yields "".
    */
   static String parseReturnCode(String response) {
      String returnCode;
      try {
         JSONArray array = new JSONArray("[" + response + "]");
         returnCode = "";

         for(int i = 0; i < array.length(); ++i) {
            JSONObject item = array.getJSONObject(i);
            returnCode = item.getString("returnCode");
         }

         return returnCode;
      } catch (JSONException e) {
         e.getMessage();
         SdkLog.logError();
         returnCode = "";
      }

      return returnCode;
   }

   /**
    * Uses the same bracket wrapping for orderStatus. A missing key returns "" instead of throwing,
    * so callers comparing with "1" treat it as unsuccessful.
    */
   static String parseOrderStatus(String response) {
      String orderStatus;
      try {
         JSONArray array = new JSONArray("[" + response + "]");
         orderStatus = "";

         for(int i = 0; i < array.length(); ++i) {
            JSONObject item = array.getJSONObject(i);
            orderStatus = item.getString("orderStatus");
         }

         return orderStatus;
      } catch (JSONException e) {
         e.getMessage();
         SdkLog.logError();
         orderStatus = "";
      }

      return orderStatus;
   }

   /**
    * Returns the message of the last element, or "" on any parse error or missing key.
    */
   static String parseMessage(String response) {
      String message;
      try {
         JSONArray array = new JSONArray("[" + response + "]");
         message = "";

         for(int i = 0; i < array.length(); ++i) {
            JSONObject item = array.getJSONObject(i);
            if(item.getString("message") == null) {
               return "";
            }

            message = item.getString("message");
         }

         return message;
      } catch (JSONException e) {
         e.getMessage();
         SdkLog.logError();
         message = "";
      }

      return message;
   }

   @Override
   public final Object sendPayRequest() {
      Object result;
      // While LoadingTask.state is 1 no request is sent and handlePayResult receives null, which it
      // treats as a failed payment.
      if(LoadingTask.state != 1) {
         // rechargeAndPay receives the PayAmountInfo stored by startPayment.
         result = this.requestClient.rechargeAndPay(this.amountInfo);
      } else {
         result = null;
      }

      return result;
   }

   @Override
   public final boolean handlePayResult(Object response) {
      // The layout is rebuilt on each call and its views are found by integer tags. The confirm
      // button, hint and input start hidden.
      this.layout = new TomPayCommitUILayout(this.activity);
      this.rootLayout = (LinearLayout)this.layout.findViewWithTag(2046820353);
      this.titleView = (TextView)this.rootLayout.findViewWithTag(2046820371);
      this.infoLayout = (LinearLayout)this.layout.findViewWithTag(2046820354);
      this.messageView = (TextView)this.infoLayout.findViewWithTag(2046820356);
      this.hintView = (TextView)this.infoLayout.findViewWithTag(2046820361);
      this.inputView = (EditText)this.infoLayout.findViewWithTag(2046820368);
      this.confirmButton = (Button)this.infoLayout.findViewWithTag(2046820369);
      this.confirmButton.setVisibility(8);
      this.layout.findViewWithTag(2046820355);
      this.hintView.setVisibility(8);
      this.inputView.setVisibility(8);
      boolean handled;
      // Null or empty responses and the literal "-1" report onNetworkError and return false without
      // showing a dialog.
      if(response != null && !response.equals("") && response.toString().length() != 0) {
         if("-1".equals(response)) {
            SdkLog.logError();
            PaymentCallback resultCallback = this.callback;
            this.paymentInfo.getPayPointId();
            this.paymentInfo.getInputInfo();
            resultCallback.onNetworkError();
            handled = false;
         } else {
            String failMessage = null;

            JSONException parseError;
            parseFailed: {
               JSONArray array;
               try {
                  // A parse error here or inside the loop jumps past the labelled block to the
                  // failure text below.
                  array = new JSONArray("[" + response + "]");
               } catch (JSONException e) {
                  parseError = e;
                  break parseFailed;
               }

               for(int i = 0; i < array.length(); ++i) {
                  try {
                     JSONObject item = array.getJSONObject(i);
                     // returnCode "00000" means the card was accepted. serialNo, orderId, waitTime
                     // and status are kept; isWait and tomId must be present but are not stored. A
                     // missing key throws JSONException and leads to the failure text. The commit
                     // is saved before any poll starts.
                     if("00000".equals(item.getString("returnCode"))) {
                        this.serialNo = item.getString("serialNo");
                        this.orderId = item.getString("orderId");
                        item.getInt("isWait");
                        this.waitTime = item.getInt("waitTime");
                        item.getString("tomId");
                        this.status = item.getString("status");
                        ChargeDatabase.getInstance(this.activity);
                        SdkLog.logError();
                        String pointLog = "::" + this.paymentInfo.getPayPointId();
                        SdkLog.logError();
                        // The pay point id is stored as the String produced by String.valueOf.
                        ChargeDatabase.saveCommit(this.serialNo, this.orderId, (new StringBuilder(String.valueOf(this.paymentInfo.getPayPointId()))).toString(), this.paymentInfo.getInputInfo());
                        // Status "1" and "0" both start a poll; only "0" marks the state
                        // COMMITING, the one state in which the poll itself reports
                        // onPaySuccess.
                        if(this.status.equals("1")) {
                           this.resultState = "OK";
                           (new Thread(new CommitPollRunnable(this))).start();
                        } else if(this.status.equals("0")) {
                           this.titleView.setText("卡信息已提交");
                           this.hintView.setVisibility(8);
                           this.inputView.setVisibility(8);
                           this.confirmButton.setText("返回支付页面");
                           this.resultState = "COMMITING";
                           (new Thread(new CommitWaitRunnable(this))).start();
                        }
                     } else {
                        this.titleView.setText("卡信息已提交");
                        // Any other returnCode is turned into text by MessageUtil.getReturnMessage
                        // and shown with a retry prompt. resultState "FAIL" makes the dismiss
                        // listener report exit code 4.
                        failMessage = MessageUtil.getReturnMessage(item.getString("returnCode"));
                        StringBuilder text = new StringBuilder("尊敬的用户：\n 本次信息提交失败，原因是");
                        String reason = failMessage + '\n' + "请核实后重试。";
                        this.messageView.setText(text.append(reason).toString());
                        this.hintView.setVisibility(8);
                        this.inputView.setVisibility(8);
                        this.confirmButton.setText("返回支付页面");
                        this.resultState = "FAIL";
                     }
                  } catch (JSONException e) {
                     parseError = e;
                     break parseFailed;
                  }
               }

               // The dialog is shown only after every element has parsed. CommitDialogTask then
               // runs with this task, and the dismiss listener attached afterwards reads
               // resultState only when the dialog closes.
               this.dialog = TomPayDialog.create(this.activity, this.layout);
               this.dialog.setCancelable(false);
               this.dialog.show();
               (new CommitDialogTask(this)).execute();
               this.dialog.setOnDismissListener(new CommitDismissListener(this));
               return true;
            }

            // Reached only after a JSONException. The views get the failure text, but unlike the
            // success path no dialog is shown and no callback runs before false is returned.
            parseError.getMessage();
            SdkLog.logError();
            this.titleView.setText("卡信息已提交");
            StringBuilder text = new StringBuilder("尊敬的用户：\n 本次信息提交失败，原因是");
            String reason = failMessage + '\n' + "请核实后重试。";
            this.messageView.setText(text.append(reason).toString());
            this.hintView.setVisibility(8);
            this.inputView.setVisibility(8);
            this.confirmButton.setText("返回支付页面");
            handled = false;
         }
      } else {
         SdkLog.logError();
         PaymentCallback resultCallback = this.callback;
         this.paymentInfo.getPayPointId();
         this.paymentInfo.getInputInfo();
         resultCallback.onNetworkError();
         handled = false;
      }

      return handled;
   }

   @Override
   public final void onClick(View view) {
   }

   @Override
   public final boolean startPayment(Object... params) {
      boolean ready;
      // A null array returns false and leaves the fields untouched. Otherwise params must be
      // TomPaymentInfo, PaymentCallback, PayAmountInfo and Boolean in that order, and a wrong type
      // throws ClassCastException.
      if(params == null) {
         ready = false;
      } else {
         this.paymentInfo = (TomPaymentInfo)params[0];
         this.callback = (PaymentCallback)params[1];
         PayAmountInfo amount = (PayAmountInfo)params[2];
         this.amountInfo = amount;
         ((Boolean)params[3]).booleanValue();
         // A new PayRequestClient is built for each payment from the info's bid and payId, so the
         // later recharge and every poll of this task use that pair.
         PayRequestClient client = new PayRequestClient(this.paymentInfo.getBid(), this.paymentInfo.getPayId());
         this.requestClient = client;
         super.startPayment(new Object[0]);
         ready = true;
      }

      return ready;
   }
}
