/*
 * Runs one Alipay recharge from setup to final status. startPayment stores the payment info,
 * callback and URL-encoded callback URL, then checks the network. It resolves the pid from the
 * tompay.properties asset or the configured pay item, and hands control to the base flow.
 * sendPayRequest builds a PayAmountInfo with a fresh out-trade number and calls rechargeAndPay.
 * handlePayResult parses a JSON reply, keeps serialNo and the Alipay string, and passes that
 * string to RemoteServiceBinder together with a PaymentResultHandler. pollPayResult then polls
 * checkRecharge with serialNo and posts one status-bar notification for the outcome.
 */
package com.norvavel.pkgamepayment.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.norvavel.payment.alipay.AlipayInstallChecker;
import com.norvavel.payment.alipay.BasePayUI;
import com.norvavel.payment.alipay.ByteCodec;
import com.norvavel.payment.alipay.ChargeDatabase;
import com.norvavel.payment.alipay.LoadingTask;
import com.norvavel.payment.alipay.MessageUtil;
import com.norvavel.payment.alipay.NetworkChecker;
import com.norvavel.payment.alipay.NetworkProxy;
import com.norvavel.payment.alipay.PayAmountInfo;
import com.norvavel.payment.alipay.PayItem;
import com.norvavel.payment.alipay.PayRequestClient;
import com.norvavel.payment.alipay.PaymentResultHandler;
import com.norvavel.payment.alipay.RemoteServiceBinder;
import com.norvavel.payment.alipay.ScreenResources;
import com.norvavel.payment.alipay.SdkLog;
import com.norvavel.payment.alipay.TextPair;
import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.TomPaymentInfo;
import com.norvavel.pkgamepayment.TomPaymentStartup;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TomPayAlipayUI extends BasePayUI {

	/**
	 * Replaced by each createInstance call, so it holds only the most recently created screen.
	 */
	private static TomPayAlipayUI instance;

	private TomPaymentInfo paymentInfo;

	private AlertDialog payingDialog; // 支付中

	private String callbackUrl;

	private String serialNo;

	private PaymentCallback callback;

	private String alipayString;

	private PayRequestClient payService;

	private AlertDialog resultDialog;

	private AlertDialog waitDialog;

	private AlertDialog failDialog;

	private String outTradeNo = "";

	/**
	 * Built with this screen and passed to RemoteServiceBinder.invoke in handlePayResult, so
	 * results from the remote call come back through it.
	 */
	private Handler handler = new PaymentResultHandler(this);

	private TomPayAlipayUI(Activity activity) {
		super(activity);
	}

	/**
	 * Like the other static get/set pairs below, this takes the screen explicitly so code outside
	 * the class can read or replace its private dialogs, callback and payment info.
	 */
	public static AlertDialog getPayingDialog(TomPayAlipayUI instance) {
		return instance.payingDialog;
	}

	public static synchronized TomPayAlipayUI createInstance(Activity activity) {
		instance = new TomPayAlipayUI(activity);
		return instance;
	}

	/**
	 * Maps a status wrapped in braces to user text, e.g. "{6001}" gives the cancelled message.
	 * Codes 4006 and 4010 share a message. A bare "6001", null, or any unlisted code falls through
	 * to the unknown-error text.
	 */
	public static String mapErrorMessage(String status) {
		if ("{9000}".equals(status))
			return "操作成功";
		else if ("{4000}".equals(status))
			return "支付未完成";
		else if ("{4001}".equals(status))
			return "数据格式不正常";
		else if ("{4003}".equals(status))
			return "该用户绑定的支付宝账户被冻结或不允许支付";
		else if ("{4004}".equals(status))
			return "该用户已解除绑定";
		else if ("{4005}".equals(status))
			return "订单支付失败";
		else if ("{4006}".equals(status))
			return "重新绑定帐号";
		else if ("{4010}".equals(status))
			return "重新绑定帐号";
		else if ("{6000}".equals(status))
			return "支付服务正在进行升级操作";
		else if ("{6001}".equals(status))
			return "取消本次支付操作";
		else if ("{6002}".equals(status))
			return "网络异常";
		else
			return "未知异常";
	}

	/**
	 * Builds the recharge-detail notification from the type code that pollPayResult passes in. It
	 * reads dateText and, for the failure case, errorMessage, so pollPayResult must set those
	 * fields first.
	 */
	private void showNotification(Activity activity, Integer type) {
		NotificationManager notificationManager = (NotificationManager) this.activity
				.getSystemService(android.app.Service.NOTIFICATION_SERVICE);
		int icon = ScreenResources.notifyIconId;
		CharSequence tickerText = "充值明细";
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.defaults = Notification.DEFAULT_VIBRATE;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// 通知内容
		RemoteViews contentView = new RemoteViews(activity.getPackageName(),
				ScreenResources.notifyLayoutId);

		CharSequence contentTitle = "充值明细";
		// 设置图标和标题
		contentView.setImageViewResource(ScreenResources.notifyImageId,
				ScreenResources.notifyIconId);
		contentView.setTextViewText(ScreenResources.notifyTitleId,
				contentTitle);
		// 获取充值金额
		String strAmount = null;
		// The amount is read from paymentInfo for TOM_T and from the configured pay item's label
		// for PK_PEAS. For any other pay type strAmount stays null.
		if (paymentInfo.getPayType().equals("TOM_T")) { // TOM币
			strAmount = paymentInfo.getAmount();
		} else if (paymentInfo.getPayType().equals("PK_PEAS")) { // 充值豆
			strAmount = ((PayItem) TomPaymentStartup.config.payItems.get(paymentInfo.getProductId()))
					.getLabel();
		}
		// 通知内容信息设置
		switch (type) {
		case -1660944377: // 充值成功
			// The amount is held in hundredths and shown in yuan using integer division, e.g.
			// "1050" gives 10. Each case below needs strAmount to parse as a decimal integer.
			int iAmount = Integer.parseInt(strAmount) / 100;
			CharSequence contentText = "尊敬的用户，您于" + dateText + "，在PK游戏中充值"
					+ iAmount + "元成功.";
			contentView.setTextViewText(ScreenResources.notifyContentId,
					contentText);
			notification.contentView = contentView;
			notification.contentIntent = PendingIntent.getActivity(
					this.activity, 0, new Intent(), 0);
			break;
		case -1660944376: // 充值类型错误
			int iAmount2 = Integer.parseInt(strAmount) / 100;
			CharSequence contentText2 = "尊敬的用户，您于" + dateText + "在PK游戏中充值"
					+ iAmount2 + "元充值类型错误";
			contentView.setTextViewText(ScreenResources.notifyContentId,
					contentText2);
			notification.contentView = contentView;
			notification.contentIntent = PendingIntent.getActivity(
					this.activity, 0, new Intent(), 0);
			break;
		case -1660944375: // 充值失败
			int iAmount1 = Integer.parseInt(strAmount) / 100;
			CharSequence contentText1 = "尊敬的用户，您于" + dateText + "，在PK游戏中充值"
					+ iAmount1 + "元失败," + errorMessage;
			contentView.setTextViewText(ScreenResources.notifyContentId,
					contentText1);
			notification.contentView = contentView;
			notification.contentIntent = PendingIntent.getActivity(
					this.activity, 0, new Intent(), 0);
			break;
		case -1660944368: // 充值超时
			int iAmount3 = Integer.parseInt(strAmount) / 100;
			CharSequence contentText3 = "尊敬的用户，您于" + dateText + "，在PK游戏中充值"
					+ iAmount3 + "元网络连接超时";
			contentView.setTextViewText(ScreenResources.notifyContentId,
					contentText3);
			notification.contentView = contentView;
			notification.contentIntent = PendingIntent.getActivity(
					this.activity, 0, new Intent(), 0);
			break;
		// The cancel case sets no content view or intent, but it still breaks out of the switch
		// and reaches notify. Only an unlisted type returns without posting anything.
		case -1660944367: // 充值取消

			break;
		default:
			return;
		}
		// Every outcome uses the same notification id, so a later notification replaces an earlier
		// one rather than stacking.
		notificationManager.notify(-1660944379, notification);
	}

	private String dateText = "";
	// 存放错误提示信息，通知使用
	private String errorMessage = "";

	/**
	 * Blocks the calling thread until a final status arrives, so it must not run on the UI thread.
	 * Codes 00000, 00201 and 00202 each post their notification and stop. Code 00205 lengthens the
	 * wait, and any other code, including "" from a bad reply, polls again at the same interval.
	 * Example: after 29 replies of 00205 the sleeps total 2000 × (1+…+29) = 870000 ms, k reaches
	 * 30, and the timeout notification is posted.
	 */
	public static void pollPayResult(TomPayAlipayUI instance, Activity activity) {
		// 获取充值时间
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		// Captured once before polling, so the notification shows the day polling began.
		instance.dateText = sdf.format(new Date(System.currentTimeMillis()));
		int k = 1;
		while (true) {
			try {
				// The wait grows linearly with k: 2 s, then 4 s, 6 s and so on.
				Thread.sleep(k * 2000);
				TextPair tpOrder = new TextPair(instance.serialNo, "1.0");
				String ret = instance.payService.checkRecharge(tpOrder);
				String code = parseReturnCode(ret);
				if ("00000".equals(code)) {
					ChargeDatabase.getInstance(activity);
					SdkLog.logError();
					instance.showNotification(activity, Integer.valueOf(-1660944377));
					break;
				} else if ("00201".equals(code)) { // 充值类型错误
					instance.showNotification(activity, Integer.valueOf(-1660944376));
					ChargeDatabase.getInstance(activity);
					SdkLog.logError();
					break;
				} else {
					if ("00202".equals(code)) { // 充值失败
						try {
							// The failure text comes from the reply's message field decoded by
							// ByteCodec. If decoding throws, errorMessage keeps its previous
							// value.
							instance.errorMessage = new String(ByteCodec.decode(parseMessage(ret)));
						} catch (IOException e) {
							e.printStackTrace();
						}
						instance.showNotification(activity, Integer.valueOf(-1660944375));
						ChargeDatabase.getInstance(activity);
						SdkLog.logError();
						break;
					}
					if ("00205".equals(code)) {
						k++;
					}
				}
				if (k == 30) { // 超时
					instance.showNotification(activity,Integer.valueOf(-1660944368));
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();

			}
		}

	}

	public static void setPayingDialog(TomPayAlipayUI instance, AlertDialog alertDialog) {
		instance.payingDialog = alertDialog;
	}

	public static PaymentCallback getCallback(TomPayAlipayUI instance) {
		return instance.callback;
	}

	/**
	 * Wraps the reply in brackets so a single JSON object parses as a one-element array, and
	 * returns the returnCode of the last element. A parse error, a missing key, or a null reply
	 * (which parses as "[null]") yields "".
	 */
	private static String parseReturnCode(String result) {
		String returnCode = "";
		try {
			JSONArray jsonArray = new JSONArray("[" + result + "]");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				returnCode = jsonObject.getString("returnCode");
			}
		} catch (JSONException e) {
			SdkLog.logError();
			returnCode = "";
		}
		return returnCode;
	}

	public static void setResultDialog(TomPayAlipayUI instance, AlertDialog alertDialog) {
		instance.resultDialog = alertDialog;
	}

	public static TomPaymentInfo getPaymentInfo(TomPayAlipayUI instance) {
		return instance.paymentInfo;
	}

	/**
	 * Uses the same bracket wrapping as parseReturnCode but reads the message field. Any JSON
	 * error yields "".
	 */
	private static String parseMessage(String result) {
		String message = "";
		try {
			JSONArray jsonArray = new JSONArray("[" + result + "]");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				message = jsonObject.getString("message");
			}
		} catch (JSONException e) {
			SdkLog.logError();
			message = "";
		}
		return message;
	}

	public static void setWaitDialog(TomPayAlipayUI instance, AlertDialog alertDialog) {
		instance.waitDialog = alertDialog;
	}

	public static AlertDialog getResultDialog(TomPayAlipayUI instance) {
		return instance.resultDialog;
	}

	public static void setFailDialog(TomPayAlipayUI instance, AlertDialog alertDialog) {
		instance.failDialog = alertDialog;
	}

	public static AlertDialog getWaitDialog(TomPayAlipayUI instance) {
		return instance.waitDialog;
	}

	public static AlertDialog getFailDialog(TomPayAlipayUI instance) {
		return instance.failDialog;
	}

	@Override
	public final Object sendPayRequest() {
		// When LoadingTask.state is 1 no request is sent and null is returned.
		String res = "是否超出了主架构的超时时间" + LoadingTask.state;
		SdkLog.logError();
		String resString = null;
		if (LoadingTask.state != 1) {
			// A unique out-trade number made of the pid, an underscore and a random UUID, e.g.
			// "P1_" followed by 36 UUID characters.
			outTradeNo = paymentInfo.getPid() + "_" + UUID.randomUUID().toString();
			// Replaces the client created in startPayment with one keyed on the selected pay
			// item's code, so a configured pay item must exist for the product.
			payService = new PayRequestClient(paymentInfo.getBid(), ((PayItem) TomPaymentStartup.config.payItems
					.get(paymentInfo.getProductId())).getCode());
			PayAmountInfo pai;
			// For PK_PEAS the amount and URL come from the pay item. For TOM_T and every other
			// type they come from paymentInfo.
			if (paymentInfo.getPayType().equals("PK_PEAS")) {
					pai = new PayAmountInfo(paymentInfo.getProductName(), "12", "", "",
							((PayItem) TomPaymentStartup.config.payItems.get(paymentInfo.getProductId()))
									.getLabel(), outTradeNo, paymentInfo.getUserId(),
							this.callbackUrl, ((PayItem) TomPaymentStartup.config.payItems
									.get(paymentInfo.getProductId())).getUrl());
			} else if (paymentInfo.getPayType().equals("TOM_T")) {
					pai = new PayAmountInfo(paymentInfo.getProductName(), "12", "", "",
							paymentInfo.getAmount(), outTradeNo, paymentInfo.getUserId(),
							this.callbackUrl, paymentInfo.getUrl());
				
			} else {
					pai = new PayAmountInfo(paymentInfo.getProductName(), "12", "", "",
							paymentInfo.getAmount(), outTradeNo, paymentInfo.getUserId(),
							this.callbackUrl, paymentInfo.getUrl());
			}
			resString = payService.rechargeAndPay(pai);
		}
		return resString;
	}

	@Override
	public final boolean handlePayResult(Object result) {
		// A null, empty or "-1" reply is reported through onNetworkError and stops the flow.
		if (result == null || result.equals("")
				|| result.toString().length() == 0) {
			SdkLog.logError();
			paymentInfo.getProductId();
			paymentInfo.getPayType();
			callback.onNetworkError();
			return false;
		}
		if ("-1".equals(result)) {
			SdkLog.logError();
			paymentInfo.getProductId();
			paymentInfo.getPayType();
			callback.onNetworkError();
			return false;
		}
		String order_result = String.valueOf(result);
		try {
			JSONArray jsonArray = new JSONArray("[" + order_result + "]");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// The reads whose values are discarded still throw JSONException when a key is
				// absent. A success reply lacking orderId, isWait, waitTime, tomId or status is
				// therefore reported as a submission failure.
				if ("00000".equals(jsonObject.getString("returnCode"))) {
					// Kept for pollPayResult, which sends it to checkRecharge.
					serialNo = jsonObject.getString("serialNo");
					jsonObject.getString("orderId");
					jsonObject.getInt("isWait");
					jsonObject.getInt("waitTime");
					jsonObject.getString("tomId");
					jsonObject.getString("status");
					// alipaystr is read only when Alipay is enabled in config. Otherwise
					// alipayString keeps any earlier value and that value is what gets invoked
					// below.
					if (TomPaymentStartup.config.alipayEnabled) {
						alipayString = jsonObject.getString("alipaystr");
						
					}
				} else {
					String errorMessage = MessageUtil
							.getErrorMessage(jsonObject.getString(
									"returnCode"));
					Toast.makeText(activity, "本次信息提交失败，原因是"
							+ errorMessage + "\n请核实后重试。",
							Toast.LENGTH_LONG).show();
					return false;
				}
			}
		} catch (JSONException e) {
			SdkLog.logError();
			Toast.makeText(activity,
					"本次信息提交失败，原因是" + e.getMessage() + "\n请核实后重试。",
					Toast.LENGTH_LONG).show();
			return false;
		}
		// If Alipay is not installed this returns false without calling the callback.
		if (!new AlipayInstallChecker(activity).isInstalled()) {
			return false;
		} else {
			try {
				new RemoteServiceBinder().invoke(
						alipayString,
						handler, activity);
			} catch (Exception ex) {
				Toast.makeText(activity, "Failure calling remote service",
						Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}

	@Override
	public final boolean startPayment(Object... params) {
		// Expects at least three parameters in this order: TomPaymentInfo, PaymentCallback,
		// callback URL string.
		this.paymentInfo = (TomPaymentInfo) params[0];
		this.callback = (PaymentCallback) params[1];
		this.callbackUrl = (String) params[2];

		try {
			this.callbackUrl = URLEncoder.encode(this.callbackUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String resString_alipay = "CallBackURL _AlixP:" + this.callbackUrl;
		SdkLog.logError();
		// With no network the callback gets payExitCallback(2) and the base flow never starts.
		if (NetworkProxy.detectNetworkType(activity) == 0) {
			MessageUtil.showMessage(activity, "当前网络连接异常，请稍后再试。");
			paymentInfo.getProductId();
			paymentInfo.getPayType();
			callback.payExitCallback(2);
			return false;
		}
		// 设置渠道信息
		paymentInfo.setChannel(TomPaymentStartup.getChannel(activity));

		// Without loaded config, the pid comes from the tompayPayId property in the
		// tompay.properties asset. A missing asset or property leaves the pid as "".
		if (TomPaymentStartup.config == null) {// 说明尚未初始化
			SdkLog.logError();
			// 使用默认的PID
			Properties proper = new Properties();
			try {
				proper.load(activity.getAssets().open(
						"tompay.properties"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			String payId = proper.getProperty("tompayPayId", "");
			paymentInfo.setPid(payId);
			payService = new PayRequestClient(paymentInfo.getBid(), paymentInfo.getPid());
		} else {// 已经初始化过
			SdkLog.logError();
			// 使用平台下发的PID
			paymentInfo.setPid(((PayItem) TomPaymentStartup.config.payItems.get(paymentInfo.getProductId())).getCode());
			payService = new PayRequestClient(paymentInfo.getBid(),
					((PayItem) TomPaymentStartup.config.payItems.get(paymentInfo.getProductId())).getCode());
		}

		String tom_res_bid = "tomPaymentReq BID : " + paymentInfo.getBid();
		SdkLog.logDebug();
		String tom_res_pid = "tomPaymentReq PID : " + paymentInfo.getPid();
		SdkLog.logDebug();

		// 如果没有初始化
		if (NetworkProxy.detectNetworkType(activity) != 0) {
			if (TomPaymentStartup.config == null) {
				Thread networkChecker = new Thread(new NetworkChecker());
				networkChecker.start();
			}
		}
		
		if(TomPaymentStartup.config == null)
			TomPaymentStartup.config = TomPaymentStartup.loadConfig();

		super.startPayment(new Object[0]);
		return true;
	}



}
