/*
 * Shows the recharge option picker for Alipay. startPayment stores the payment info, callback and
 * return URL, and stops with payExitCallback(2) when there is no network. It then parses the
 * configured rate strings into PayHelper entries and starts the base flow. handlePayResult builds
 * the layout, fills up to five option rows according to the rate count, attaches a click listener
 * to each row and a back-key listener, and shows the dialog. sendPayRequest does no work and
 * returns null, and the static getters expose rates, dialog, callback and return URL to the
 * listeners.
 */
package com.norvavel.pkgamepayment.components;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.payment.alipay.BasePayUI;
import com.norvavel.payment.alipay.FifthItemClickListener;
import com.norvavel.payment.alipay.FirstItemClickListener;
import com.norvavel.payment.alipay.FourthItemClickListener;
import com.norvavel.payment.alipay.MessageUtil;
import com.norvavel.payment.alipay.NetworkProxy;
import com.norvavel.payment.alipay.PayHelper;
import com.norvavel.payment.alipay.SecondItemClickListener;
import com.norvavel.payment.alipay.SelectBackKeyListener;
import com.norvavel.payment.alipay.ThirdItemClickListener;
import com.norvavel.payment.alipay.TomPayDialog;
import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.TomPaymentInfo;
import com.norvavel.pkgamepayment.TomPaymentStartup;
import com.norvavel.pkgamepayment.TompayException;
import com.norvavel.pkgamepayment.components.ly.TomPayAlipay_SelectUILayout;

import java.util.ArrayList;
import java.util.List;

public class TomPayAlipay_SelectUI extends BasePayUI {

	/**
	 * Replaced by each createInstance call, so it refers to the latest picker.
	 */
	private static TomPayAlipay_SelectUI instance;

	private TomPaymentInfo paymentInfo;

	private PaymentCallback callback;

	private String returnUrl;

	/**
	 * Holds PayHelper entries parsed from config.rates. The option labels come from the config
	 * label fields, not from these entries.
	 */
	private List rates; // 充值选项

	private TomPayAlipay_SelectUILayout layout;

	private LinearLayout rootLayout;

	private LinearLayout optionsLayout;

	private LinearLayout option1Row;

	private LinearLayout option2Row;

	private LinearLayout option3Row;

	private LinearLayout option4Row;

	private LinearLayout option5Row;

	private TextView option1Text;

	private TextView option2Text;

	private TextView option3Text;

	private TextView option4Text;

	private TextView option5Text;

	private TomPayDialog dialog;

	private TomPayAlipay_SelectUI(Activity _activity) {
		super(_activity);
	}

	public static TomPaymentInfo getPaymentInfo(TomPayAlipay_SelectUI instance) {
		return instance.paymentInfo;
	}

	public static synchronized TomPayAlipay_SelectUI createInstance(Activity activity) {
		instance = new TomPayAlipay_SelectUI(activity);
		return instance;
	}

	/**
	 * Parses config rate i as colon-separated fields: field 1 becomes key and field 2 becomes
	 * value, while field 0 and any later fields are ignored. For example "a:10:100" gives key "10"
	 * and value "100". With fewer fields the missing ones keep their PayHelper defaults. Throws
	 * when config holds fewer than three rates.
	 */
	private static PayHelper getRate(int i) throws TompayException {
		if (TomPaymentStartup.config.rates.size() < 3) {
			throw new TompayException("服务器配置alixpay比率不能小于3");
		}
		PayHelper rate = new PayHelper((byte) 0);
		String ss = (String) TomPaymentStartup.config.rates.get(i);
		String regex = ":";
		String[] spArrs = ss.split(regex);
		int index_j = 0;
		for (String string : spArrs) {
			if (index_j == 1)
				rate.key = string;
			if (index_j == 2)
				rate.value = string;
			index_j++;
		}
		return rate;
	}

	/**
	 * Rejects fewer than three configured rates. Otherwise it returns one PayHelper per rate
	 * string, in config order.
	 */
	private static List loadRates() throws TompayException {
		if (TomPaymentStartup.config.rates.size() < 3) {
			throw new TompayException("服务器配置alixpay比率不能小于3");
		}
		List rates = new ArrayList();
		for (int i = 0; i < TomPaymentStartup.config.rates.size(); i++) {
			PayHelper rate = new PayHelper((byte) 0);
			rate = getRate(i);
			rates.add(rate);
		}

		return rates;
	}

	public static List getRates(TomPayAlipay_SelectUI instance) {
		return instance.rates;
	}

	public static TomPayDialog getDialog(TomPayAlipay_SelectUI instance) {
		return instance.dialog;
	}

	public static PaymentCallback getCallback(TomPayAlipay_SelectUI instance) {
		return instance.callback;
	}

	public static String getReturnUrl(TomPayAlipay_SelectUI instance) {
		return instance.returnUrl;
	}

	@Override
	public final Object sendPayRequest() {
		return null;
	}

	@Override
	public final boolean handlePayResult(Object extraData) {
		layout = new TomPayAlipay_SelectUILayout(this.activity);
		// Views are found by tag. findViewWithTag compares tags with equals, so these int literals
		// are boxed to Integer and must match the tags set by the layout exactly.
		rootLayout = (LinearLayout) layout.findViewWithTag(1509949441);
		optionsLayout = (LinearLayout) layout.findViewWithTag(1509949442);
		layout.findViewWithTag(1509949443);
		rootLayout.findViewWithTag(1509949464);

		option1Row = (LinearLayout) optionsLayout.findViewWithTag(1509949478);
		option2Row = (LinearLayout) optionsLayout.findViewWithTag(1509949479);
		option3Row = (LinearLayout) optionsLayout.findViewWithTag(1509949480);
		option4Row = (LinearLayout) optionsLayout.findViewWithTag(1509949481);
		option5Row = (LinearLayout) optionsLayout.findViewWithTag(1509949488);
		option1Text = (TextView) option1Row.findViewWithTag(1509949473);
		option2Text = (TextView) option2Row.findViewWithTag(1509949474);
		option3Text = (TextView) option3Row.findViewWithTag(1509949475);
		option4Text = (TextView) option4Row.findViewWithTag(1509949476);
		option5Text = (TextView) option5Row.findViewWithTag(1509949477);

		// The number of rates sets how many rows are labelled. Rows beyond that count are hidden,
		// e.g. four rates hide only the fifth row.
		if (rates.size() == 1) { // 一个选项的时候
			option1Text.setText(TomPaymentStartup.config.option1Label);
			option2Row.setVisibility(LinearLayout.GONE);
			option3Row.setVisibility(LinearLayout.GONE);
			option4Row.setVisibility(LinearLayout.GONE);
			option5Row.setVisibility(LinearLayout.GONE);
		} else if (rates.size() == 2) { // 两个选项的时候
			option1Text.setText(TomPaymentStartup.config.option1Label);
			option2Text.setText(TomPaymentStartup.config.option2Label);
			option3Row.setVisibility(LinearLayout.GONE);
			option4Row.setVisibility(LinearLayout.GONE);
			option5Row.setVisibility(LinearLayout.GONE);
		} else if (rates.size() == 3) { // 三个选项的时候
			option1Text.setText(TomPaymentStartup.config.option1Label);
			option2Text.setText(TomPaymentStartup.config.option2Label);
			option3Text.setText(TomPaymentStartup.config.option3Label);
			option4Row.setVisibility(LinearLayout.GONE);
			option5Row.setVisibility(LinearLayout.GONE);
		} else if (rates.size() == 4) { // 四个选项的时候
			option1Text.setText(TomPaymentStartup.config.option1Label);
			option2Text.setText(TomPaymentStartup.config.option2Label);
			option3Text.setText(TomPaymentStartup.config.option3Label);
			option4Text.setText(TomPaymentStartup.config.option4Label);
			option5Row.setVisibility(LinearLayout.GONE);
		} else if (rates.size() == 5) { // 五个选项的时候
			option1Text.setText(TomPaymentStartup.config.option1Label);
			option2Text.setText(TomPaymentStartup.config.option2Label);
			option3Text.setText(TomPaymentStartup.config.option3Label);
			option4Text.setText(TomPaymentStartup.config.option4Label);
			option5Text.setText(TomPaymentStartup.config.option5Label);
		} else { // 异常的时候提示用户充值类型错误
			option1Text.setText("充值类型错误");
			option2Text.setText("充值类型错误");
			option3Text.setText("充值类型错误");
			option4Text.setText("充值类型错误");
			option5Text.setText("充值类型错误");
		}

		// Each row gets its own listener bound to this picker. The listeners can read the rates
		// and callback through the static getters.
		option1Row.setOnClickListener(new FirstItemClickListener(this));
		option2Row.setOnClickListener(new SecondItemClickListener(this));
		option3Row.setOnClickListener(new ThirdItemClickListener(this));
		option4Row.setOnClickListener(new FourthItemClickListener(this));
		option5Row.setOnClickListener(new FifthItemClickListener(this));

		dialog = TomPayDialog.create(this.activity, layout);
		dialog.show();
		dialog.setOnKeyListener(new SelectBackKeyListener(this));
		return true;
	}



	@Override
	public final boolean startPayment(Object... params) {
		// Expects at least three parameters: TomPaymentInfo, PaymentCallback and the return URL.
		this.paymentInfo = (TomPaymentInfo) params[0];
		this.callback = (PaymentCallback) params[1];
		this.returnUrl = (String) params[2];

		if (NetworkProxy.detectNetworkType(activity) == 0) {
			MessageUtil.showMessage(activity, "当前网络连接异常，请稍后再试。");
			paymentInfo.getProductId();
			paymentInfo.getPayType();
			callback.payExitCallback(2);
			return false;
		}

		// 初始化比率数组
		rates = new ArrayList();
		// If loadRates throws, rates stays the empty list assigned just above. The flow still
		// continues, and handlePayResult then shows the wrong-type text on all five rows.
		try {
			rates = loadRates();
			for (int i = 0; i < rates.size(); i++) {
				PayHelper rate = (PayHelper) rates.get(i);
			}
		} catch (TompayException e2) {
			MessageUtil.showMessage(activity, "服务器配置alixpay比率不能小于3");
			e2.printStackTrace();
		}
		super.startPayment(new Object[0]);
		return true;
	}
}
