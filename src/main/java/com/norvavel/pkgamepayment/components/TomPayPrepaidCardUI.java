/*
 * Drives a prepaid-card payment dialog through three steps. startPayment stores the payment info,
 * callback and URL-encoded callback URL, checks the network, sets the pay ID and request client,
 * then defers to BasePayUI. sendPayRequest supplies the shared TomPaymentStartup.config, and
 * handlePayResult builds the view tree, fills the card-type spinner from that config and shows the
 * dialog. onClick checks the card number and code against the selected type and hands a
 * PayAmountInfo to PayCommitTask. Listener classes in the same package read and change this
 * object's private state through the static accessors.
 */
package com.norvavel.pkgamepayment.components;

import android.app.Activity;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.payment.alipay.MessageUtil;
import com.norvavel.payment.alipay.BasePayUI;
import com.norvavel.payment.alipay.PayCommitTask;
import com.norvavel.payment.alipay.LoadingTask;
import com.norvavel.payment.alipay.PrepaidStatsRunnable;
import com.norvavel.payment.alipay.CardNumberFocusListener;
import com.norvavel.payment.alipay.CardFocusCounterListener;
import com.norvavel.payment.alipay.CardTypeSelectListener;
import com.norvavel.payment.alipay.PrepaidCardKeyListener;
import com.norvavel.payment.alipay.PayItem;
import com.norvavel.payment.alipay.ChargeInfo;
import com.norvavel.payment.alipay.PayAmountInfo;
import com.norvavel.payment.alipay.TomPayDialog;
import com.norvavel.payment.alipay.SdkLog;
import com.norvavel.payment.alipay.PayRequestClient;
import com.norvavel.payment.alipay.NetworkProxy;
import com.norvavel.pkgamepayment.TomPaymentInfo;
import com.norvavel.pkgamepayment.TomPaymentStartup;
import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.components.ly.TomPayPrepaidCardUILayout;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment screen for prepaid cards: it shows a dialog to pick a card type and enter the card
 * number and code, then submits the order. The callback gets payExitCallback(5) on submit and payExitCallback(2)
 * on cancel or when there is no network.
 */
public class TomPayPrepaidCardUI extends BasePayUI implements View.OnClickListener {
	/**
	 * Holds the most recent instance; each newInstance call replaces it.
	 */
	private static TomPayPrepaidCardUI mInstance;

	/**
	 * Spinner labels, rebuilt on every handlePayResult call; index i matches cardItems index i of
	 * the static config.
	 */
	private String[] cardTypeNames;

	private TomPaymentInfo mPaymentInfo;
	private TomPayDialog mdialog;
	private PayRequestClient mPayRequestClient;
	
	/**
	 * paymentCode and extraData are set only through the static setters and are sent in the
	 * PayAmountInfo built on confirm.
	 */
	private String paymentCode;
	private String extraData;
	/**
	 * Stored already URL-encoded by startPayment.
	 */
	private String callbackUrl;

	/**
	 * Set only through setCardType; onClick checks lengths only for "1", "2", "3" and "9", and any
	 * other value passes without a check.
	 */
	private String cardType;

	// 订单号
	private String orderId = "";
	
	// 确认标志，由 markConfirmed 置为 1
	private int CONFIRM_FLAG = 0;

	// 返回码与订单状态
	private int lastCode = 0;
	private int lastOrderStatus = 0;


	/**
	 * The constructor is private, so this is the only way to build the UI, and it returns a new
	 * object on every call.
	 */
	public static synchronized TomPayPrepaidCardUI newInstance(Activity activity) {
        mInstance = new TomPayPrepaidCardUI(activity);
        return mInstance;
    }

	private TomPayPrepaidCardUILayout mLayout;
	private LinearLayout mMainboard, mCardWindow,
			mTypeContainer, mCardContainer, mCodeContainer, mOperatorContainer;
	private Spinner mCardType;
	private EditText mCardNumber, mCardCode;
	private Button mConfirmBtn, mCancelBtn;
	private TextView mWarnMsg;


	private PaymentCallback mResultCallback;

	private TomPayPrepaidCardUI(Activity activity) {
		super(activity);
	}

	// 供外部监听器访问的静态方法
	public static TomPaymentInfo getPaymentInfo(TomPayPrepaidCardUI ui) {
		return ui.mPaymentInfo;
	}

	public static String getReturnCode(String result) {
		// Returns the "returnCode" string, or "" when the text is not a JSON object or lacks that
		// key.
		return parseReturnCode(result);
	}

	public static void setLastCode(TomPayPrepaidCardUI ui, int code) {
		ui.lastCode = code;
	}

	public static void setCardType(TomPayPrepaidCardUI ui, String type) {
		ui.cardType = type;
	}

	public static PayRequestClient getPayRequestClient(TomPayPrepaidCardUI ui) {
		return ui.mPayRequestClient;
	}

	public static String getOrderStatus(String result) {
		return parseOrderStatus(result);
	}

	public static void setLastOrderStatus(TomPayPrepaidCardUI ui, int status) {
		ui.lastOrderStatus = status;
	}

	public static void setPaymentCode(TomPayPrepaidCardUI ui, String code) {
		ui.paymentCode = code;
	}

	public static PaymentCallback getResultCallback(TomPayPrepaidCardUI ui) {
		return ui.mResultCallback;
	}

	public static void setExtraData(TomPayPrepaidCardUI ui, String data) {
		ui.extraData = data;
	}

	public static int getLastCode(TomPayPrepaidCardUI ui) {
		return ui.lastCode;
	}

	public static String getCardType(TomPayPrepaidCardUI ui) {
		return ui.cardType;
	}

	public static EditText getCardNumberInput(TomPayPrepaidCardUI ui) {
		return ui.mCardNumber;
	}

	public static int getLastOrderStatus(TomPayPrepaidCardUI ui) {
		return ui.lastOrderStatus;
	}

	public static TextView getWarnMsgView(TomPayPrepaidCardUI ui) {
		return ui.mWarnMsg;
	}

	public static TomPayDialog getDialog(TomPayPrepaidCardUI ui) {
		return ui.mdialog;
	}

	public static int getConfirmFlag(TomPayPrepaidCardUI ui) {
		return ui.CONFIRM_FLAG;
	}

	/**
	 * Nothing in this class resets the flag to 0 once it is set.
	 */
	public static void markConfirmed(TomPayPrepaidCardUI ui) {
		ui.CONFIRM_FLAG = 1;
	}

	/**
	 * Returns the static config, or a fresh loadConfig() result when reloading it still leaves the
	 * static field null.
	 */
	@Override
	public final Object sendPayRequest() {
		String timeoutMsg = "是否超出了主架构的超时时间" + LoadingTask.state;
		SdkLog.logError();
		
		// When LoadingTask.state is 1, the stats thread and the reload are skipped and the current
		// static config is returned, which may be null.
		if (LoadingTask.state != 1) {
			new Thread(new PrepaidStatsRunnable(this)).start();
			
			if (TomPaymentStartup.config == null) {
				SdkLog.logError();
				SdkLog.logDebug();
				// After a successful reload, the pay ID is refreshed from the pay item at the
				// current pay point, because startPayment may have taken it from the properties
				// file.
				TomPaymentStartup.config = TomPaymentStartup.loadConfig();
				if (TomPaymentStartup.config != null) {
					mPaymentInfo.setPayId(((PayItem) TomPaymentStartup.config.payItems
							.get(mPaymentInfo.getPayPoint())).getCode());
				}
				
			}
			
			if (TomPaymentStartup.config == null) {
				SdkLog.logError();
				Log.e(TomPayPrepaidCardUI.class.getSimpleName(),
						"注意：本次开启SDK获取信息,所有支付点信息为空,请重试");
				// Returns a second loadConfig() call directly; this method does not store that
				// result in the static field.
				return	TomPaymentStartup.loadConfig();
			}
		}

		return TomPaymentStartup.config;
	}

	/**
	 * Each view is found by its integer tag, so a tag changed in TomPayPrepaidCardUILayout makes
	 * the cast or the later method calls fail. The spinner and dialog are set up only after config
	 * has passed the checks below.
	 */
	@Override
	public final boolean handlePayResult(Object config) {
		// 创建布局
		mLayout = new TomPayPrepaidCardUILayout(activity);

		// 主框架
		mMainboard = (LinearLayout) mLayout
				.findViewWithTag(-1979711487);

		// 白色窗体
		mCardWindow = (LinearLayout) mLayout.findViewWithTag(-1979711486);

		mLayout.findViewWithTag(-1979711485);
		mMainboard.findViewWithTag(2046820376);

		// 卡型选择容器
		mTypeContainer = (LinearLayout) mCardWindow
				.findViewWithTag(-1979711484);
		mTypeContainer.findViewWithTag(-1979711480);
		mCardType = (Spinner) mTypeContainer.findViewWithTag(-1979711479);

		// 卡号输入容器
		mCardContainer = (LinearLayout) mCardWindow
				.findViewWithTag(-1979711483);
		mCardContainer.findViewWithTag(-1979711472);
		mCardNumber = (EditText) mCardContainer
				.findViewWithTag(-1979711471);
		// The no-argument DigitsKeyListener accepts only the digits 0–9, with no sign or decimal
		// point, so the length checks in onClick count digits only.
		mCardNumber.setKeyListener(new DigitsKeyListener());
		mCardNumber.setOnFocusChangeListener(new CardNumberFocusListener(this));//注册焦点事件
		

		// 密码输入容器
		mCodeContainer = (LinearLayout) mCardWindow
				.findViewWithTag(-1979711482);
		mCodeContainer.findViewWithTag(-1979711470);
		mCardCode = (EditText) mCodeContainer
				.findViewWithTag(-1979711469);
		mCardCode.setKeyListener(new DigitsKeyListener());
		mCardCode.setOnFocusChangeListener(new CardFocusCounterListener(this));

		// 操作容器
		mOperatorContainer = (LinearLayout) mCardWindow
				.findViewWithTag(-1979711481);
		mConfirmBtn = (Button) mOperatorContainer
				.findViewWithTag(-1979711467);
		mConfirmBtn.setOnClickListener(this);
		mCancelBtn = (Button) mOperatorContainer
				.findViewWithTag(-1979711466);
		mCancelBtn.setOnClickListener(this);

		// 展示警告信息
		mWarnMsg = (TextView) mLayout.findViewWithTag(-1979711468);
		
		// Null, an empty string and "-1" all count as failure: onNetworkError() is called and no dialog
		// is shown.
		if (config != null && !config.equals("") && config.toString().length() != 0) {
			if(config.equals("-1")){
				SdkLog.logError();
				mPaymentInfo.getPayPoint();
				mPaymentInfo.getPayType();
				mResultCallback.onNetworkError();
				return false;
			}else{
				// 根据运营商设置商品编号
				if(TomPaymentStartup.config != null){
					// Only the first operator entry is used. Code "2" takes the pay item's product
					// code, "6" and "7" take its product ID, and any other code keeps the existing
					// product ID.
					if(TomPaymentStartup.config.operators.get(0).toString().equals("2")){
						SdkLog.logDebug();
						mPaymentInfo.setProductId(((PayItem) TomPaymentStartup.config.payItems.get(mPaymentInfo.getPayPoint())).getProductCode());
					}else if(TomPaymentStartup.config.operators.get(0).toString().equals("6")){
						SdkLog.logDebug();
						mPaymentInfo.setProductId(((PayItem) TomPaymentStartup.config.payItems.get(mPaymentInfo.getPayPoint())).getProductId());
					}else if(TomPaymentStartup.config.operators.get(0).toString().equals("7")){
						SdkLog.logDebug();
						mPaymentInfo.setProductId(((PayItem) TomPaymentStartup.config.payItems.get(mPaymentInfo.getPayPoint())).getProductId());	
					}
					// The operator is recorded whenever the static config exists, even when no
					// product-ID branch matched.
					mPaymentInfo.setOperator(TomPaymentStartup.config.operators.get(0).toString());
				}
				
				
				// 初始化卡类型选择控件
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
						android.R.layout.simple_spinner_item, buildCardTypeNames());
				// The labels come from the static config, not from the config argument, so
				// TomPaymentStartup.config must be non-null here.
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// 绑定 Adapter到控件
				mCardType.setAdapter(adapter);
				
				mCardType.setOnItemSelectedListener(new CardTypeSelectListener(this));

				// The dialog is created and shown after the spinner is wired, so the first
				// selection event already has its listener.
				mdialog = TomPayDialog.create(activity, mLayout);
				mdialog.show();
				
				// Key events, such as Back, on the dialog go to PrepaidCardKeyListener rather than
				// to this class.
				mdialog.setOnKeyListener(new PrepaidCardKeyListener(this));
				
				return true;
			}
			
		} else {
			SdkLog.logError();
			mPaymentInfo.getPayPoint();
			mPaymentInfo.getPayType();
			mResultCallback.onNetworkError();
			return false;
		}
		
	}

	/**
	 * Expects args[0] to be a TomPaymentInfo, args[1] a PaymentCallback and args[2] the callback
	 * URL string; a null array returns false before anything is stored.
	 */
	@Override
	public final boolean startPayment(Object... args) {
		if (args == null) {
			return false;
		}

		mPaymentInfo = (TomPaymentInfo) args[0];
		mResultCallback = (PaymentCallback) args[1];
		callbackUrl = (String) args[2];

		try {
			// Encodes with UTF-8, e.g. "a b/c" becomes "a+b%2Fc"; the encoded form is what goes
			// into PayAmountInfo.
			callbackUrl = URLEncoder.encode(callbackUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String callbackMsg = "CallBackURL _Pre:" + callbackUrl;
		SdkLog.logError();
		
		mPaymentInfo.setDeviceInfo(TomPaymentStartup.getDeviceInfo(activity));

		// 判断网络状态
		int netType = NetworkProxy
				.detectNetworkType(activity);

		// A network type of 0 means no connection. The caller gets payExitCallback(2), and no pay ID or
		// request client is set.
		if (netType == 0) {
			MessageUtil.showNotification(activity,
					"当前网络连接异常，请稍后再试。");
			mPaymentInfo.getPayPoint();
			mPaymentInfo.getPayType();
			mResultCallback.payExitCallback(2);
			return false;
		}

		// 配置未加载时从 assets 读取支付编号
		if (TomPaymentStartup.config == null) {
			SdkLog.logError();
			Properties pro = new Properties();
			try {
				// If the asset can't be opened, the Properties stay empty and the pay ID falls
				// back to "".
				pro.load(activity.getAssets().open("tompay.properties"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			mPaymentInfo.setPayId(pro.getProperty(
					"tompayPayId", ""));
			mPayRequestClient = new PayRequestClient(mPaymentInfo.getBid(),
					mPaymentInfo.getProductId());
		} else {
			SdkLog.logError();
			// With config loaded, both the pay ID and the request client's second argument come
			// from the pay item's code, not from the product ID.
			mPaymentInfo.setPayId(((PayItem) TomPaymentStartup.config.payItems
					.get(mPaymentInfo.getPayPoint())).getCode());
			mPayRequestClient = new PayRequestClient(mPaymentInfo.getBid(),
					((PayItem) TomPaymentStartup.config.payItems.get(mPaymentInfo.getPayPoint())).getCode());
		}

		String bidMsg = "tomPaymentReq BID : " + mPaymentInfo.getBid();
		SdkLog.logDebug();
		
		String pidMsg = "tomPaymentReq PID : " + mPaymentInfo.getProductId();
		SdkLog.logDebug();

		// Called only after the pay ID and request client are set.
		super.startPayment();
		return true;
	}

	@Override
	public void onClick(View v) {
		// Each clickable view must carry an Integer tag; the two cases match the confirm and
		// cancel button tags set in handlePayResult.
		int tag = (Integer) v.getTag();
		switch (tag) {
		case -1979711467:
			
			// Required lengths are number/code 17/18 for "1", 15/19 for "2", 19/18 for "3" and
			// 16/6 for "9"; e.g. type "2" with a 14-digit number fails.
			if("1".equals(cardType)){
				//移动
				if((17 == (mCardNumber.getText().toString()).length()) && (18 == (mCardCode.getText().toString()).length())){
					
				}else{
					MessageUtil.showNotification(activity, "卡号或密码输入错误，请检查后重新输入");
					// The break leaves the dialog open so the user can correct the input; no order
					// ID is created.
					break;
				}
			}else if("2".equals(cardType)){
				//联通
				if((15 == (mCardNumber.getText().toString()).length()) && (19 == (mCardCode.getText().toString()).length())){
					
				}else{
					MessageUtil.showNotification(activity, "卡号或密码输入错误，请检查后重新输入");
					break;
				}
			}else if("3".equals(cardType)){
				//电信
				if((19 == (mCardNumber.getText().toString()).length()) && (18 == (mCardCode.getText().toString()).length())){
					
				}else{
					MessageUtil.showNotification(activity, "卡号或密码输入错误，请检查后重新输入");
					break;
				}
			}else if("9".equals(cardType)){
				//邮乐卡
				if((16 == (mCardNumber.getText().toString()).length()) && (6 == (mCardCode.getText().toString()).length())){
					
				}else{
					MessageUtil.showNotification(activity, "卡号或密码输入错误，请检查后重新输入");
					break;
				}
			}
			// 构建订单号
			orderId = mPaymentInfo.getProductId()
					+ "_" + UUID.randomUUID().toString();

			String typeMsg = "prepaidCard_Type:" + cardType;
			SdkLog.logDebug();
			// orderId, built just above, is the product ID, "_" and a random UUID, e.g. "P1_"
			// followed by 36 UUID characters, so each confirm makes a new order ID.
			PayAmountInfo content = null;
			// Both pay types send the same fields except the last one: PK_PEAS sends extraData and
			// TOM_T sends the device info set in startPayment.
			if(mPaymentInfo.getPayType().equals("PK_PEAS")){
				// 封装请求参数
				content = new PayAmountInfo(mPaymentInfo.getAppId(),
						cardType, mCardNumber.getText().toString(),
						mCardCode.getText().toString(), paymentCode,
						orderId, mPaymentInfo.getUserId(), callbackUrl,
						extraData);
			}else if(mPaymentInfo.getPayType().equals("TOM_T")){
				// 封装请求参数
				content = new PayAmountInfo(mPaymentInfo.getAppId(),
						cardType, mCardNumber.getText().toString(),
						mCardCode.getText().toString(), paymentCode,
						orderId, mPaymentInfo.getUserId(), callbackUrl,
						mPaymentInfo.getDeviceInfo());
			}else{
				content = new PayAmountInfo();
				Toast.makeText(activity,"传入SDK的支付类型错误", 1000).show();
				// An unknown pay type stops here with the dialog still open, and no callback is
				// sent.
				break;
			}
			// The dialog is dismissed before the commit task starts, so a second confirm can't be
			// tapped for this order.
			if(mdialog != null){
				mdialog.dismiss();
			}
			PayCommitTask.create(activity).startPayment(
					mPaymentInfo, mResultCallback,
					content, false);
			
			mPaymentInfo.getPayPoint();
			mPaymentInfo.getPayType();
			// payExitCallback(5) is sent as soon as the task is set up, not when the payment completes.
			mResultCallback.payExitCallback(5);
			break;
		case -1979711466:
			// Cancel reports payExitCallback(2) only while the dialog is showing, so a second tap sends
			// nothing.
			if(mdialog.isShowing()){
				mdialog.dismiss();
				
				mPaymentInfo.getPayPoint();
				mPaymentInfo.getPayType();
				mResultCallback.payExitCallback(2);
			}
			break;
		}
	}

	/**
	 * Builds one label per card item. Items with a serial of 10 or more are labelled as an unknown type. Any
	 * non-numeric serial or orderId throws NumberFormatException.
	 */
	private String[] buildCardTypeNames() {
		// Each label is a name picked by serial plus orderId divided by 100 in whole units and
		// "元". Serials 1–7 and 9 have names; 8 and values below 1 get the unknown label plus the
		// amount.
		cardTypeNames = new String[TomPaymentStartup.config.cardItems.size()];
		for(int i= 0;i < TomPaymentStartup.config.cardItems.size();i++){
			if(Integer.parseInt(((ChargeInfo) TomPaymentStartup.config.cardItems.get(i)).serial) < 10){
				String serial = ((ChargeInfo) TomPaymentStartup.config.cardItems.get(i)).serial;
				String stringTmp = (serial.equals("1"))? "全国移动充值卡":(serial.equals("2"))? "全国联通一卡充":(serial.equals("3"))? "全国电信卡":(serial.equals("4"))? "辽宁移动电话缴费卡":
					(serial.equals("5"))? "福建移动呱呱通充值卡":(serial.equals("6"))? "浙江移动缴费券":(serial.equals("7"))? "江苏移动充值卡":
					(serial.equals("9"))? "邮乐卡充值":"未知类型";
				// Worked example: serial "2" with orderId "5000" gives "全国联通一卡充50元"; orderId "150"
				// gives 1, because of integer division.
				cardTypeNames[i] = stringTmp + Integer.parseInt(((ChargeInfo) TomPaymentStartup.config.cardItems.get(i)).orderId)/100 + "元";
				
				
			}else{
				cardTypeNames[i] = "未知类型";
			}
		}
		return cardTypeNames;
	}
	
	private static String parseOrderStatus(String mResult) {
		String result = "";
		try {
			// The brackets turn one JSON object into a one-element array; with several
			// comma-separated objects, the loop keeps the last object's value.
			JSONArray jsonArray = new JSONArray("[" + mResult + "]");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				result = jsonObj.getString("orderStatus");
			}

		} catch (JSONException e) {
			e.getMessage();
			SdkLog.logError();
			// Malformed text or a missing "orderStatus" key both yield "".
			result = "";
		}
		return result;
	}

	private static String parseReturnCode(String mResult) {
		String result = "";
		try {
			// Same wrapping as parseOrderStatus, but it reads "returnCode", and a missing key also
			// yields "".
			JSONArray jsonArray = new JSONArray("[" + mResult + "]");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				result = jsonObj.getString("returnCode");
			}

		} catch (JSONException e) {
			e.getMessage();
			SdkLog.logError();
			result = "";
		}
		return result;
	}
	
}
