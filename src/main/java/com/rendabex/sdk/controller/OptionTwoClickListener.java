/*
 * Prepaid card payment option and the payment SDK's callback in one object. onClick builds the
 * payment info for controller.costBeans, initialises the payment SDK and starts its card UI with
 * this object as the callback; a paid result asks for the cost again.
 */
package com.rendabex.sdk.controller;

import android.view.View;
import android.widget.Toast;

import com.norvavel.pkgamepayment.PaymentCallback;
import com.norvavel.pkgamepayment.TomPaymentInfo;
import com.norvavel.pkgamepayment.TomPaymentStartup;
import com.norvavel.pkgamepayment.components.TomPayPrepaidCardUI;
import com.rendabex.sdk.util.Utility;

/** Pay by prepaid card through the payment SDK; once paid, the cost is checked again. */
class OptionTwoClickListener implements View.OnClickListener, PaymentCallback {
	final ActivityController controller;

	OptionTwoClickListener(ActivityController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.dismissAllDialogs();
		controller.paymentInfo = new TomPaymentInfo(controller, controller.costBeans, "PK_PEAS");
		// init runs before the payment UI is created, and the payment field keeps this callback
		// reachable from the controller.
		TomPaymentStartup.init(controller);
		controller.payment = this;
		TomPayPrepaidCardUI.newInstance(controller).startPayment(controller.paymentInfo, this,
				"http://g.norvavel.com/cogame/v04/addgold_v04.jsp?uid=" + Utility.getUid() + "&p=2&v=" + Utility.getSdkVersion());
	}

	@Override
	public final void payExitCallback(int state) {
		// State 1 is handled as paid and 4 as failed; any other state does nothing.
		if (state == 1) {
			onPaySuccess();
		} else if (state == 4) {
			Toast.makeText(controller, "充值失败，请重新充值", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onPaySuccess() {
		// Type "2" when pkStyle is "PkStyleOne", otherwise "1", as in ChargingRemindCallback.
		ActivityController.sendChallengeSmsFor(controller, "PkStyleOne".equals(controller.pkStyle) ? "2" : "1");
	}

	@Override
	public final void onNetworkError() {
		Toast.makeText(controller, "无法连接网络，请检查网络配置", Toast.LENGTH_SHORT).show();
	}
}
