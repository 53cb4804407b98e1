/*
 * Alipay variant of OptionTwoClickListener: it overrides only onClick, so payment results go
 * through the same payExitCallback, onPaySuccess and onNetworkError.
 */
package com.rendabex.sdk.controller;

import android.view.View;

import com.norvavel.pkgamepayment.TomPaymentInfo;
import com.norvavel.pkgamepayment.TomPaymentStartup;
import com.norvavel.pkgamepayment.components.TomPayAlipay_SelectUI;
import com.rendabex.sdk.util.Utility;

/** Pay by Alipay through the payment SDK; once paid, the cost is checked again (as by prepaid card). */
final class OptionThreeClickListener extends OptionTwoClickListener {
	OptionThreeClickListener(ActivityController controller) {
		super(controller);
	}

	@Override
	public final void onClick(View v) {
		controller.dismissAllDialogs();
		// Same steps as the prepaid card flow, but with its own payment code and the Alipay
		// selection UI.
		controller.paymentInfo = new TomPaymentInfo(controller, controller.costBeans, "TOM_T");
		TomPaymentStartup.init(controller);
		controller.payment = this;
		TomPayAlipay_SelectUI.createInstance(controller).startPayment(controller.paymentInfo, this,
				"http://g.norvavel.com/cogame/v04/addgold_v04.jsp?uid=" + Utility.getUid() + "&p=2&v=" + Utility.getSdkVersion());
	}
}
