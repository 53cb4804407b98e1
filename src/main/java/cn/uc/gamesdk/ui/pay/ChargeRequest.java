/*
 * Runs one charge from a wizard step and routes its answer to the result page. send fills the
 * request and shows dialog 6, then hands off to GameChargeView.send, tagging the request 405 for a
 * pay-URL service and 404 otherwise. parseResponse uses that tag to pick the parser. Both
 * callbacks end in onFailure, which closes dialog 6 and opens BankCardView with the step, amount
 * and channel name kept in the fields.
 */
package cn.uc.gamesdk.ui.pay;

import android.widget.Toast;

import cn.uc.gamesdk.activity.PayActivity;
import cn.uc.gamesdk.flow.PayHandler;
import cn.uc.gamesdk.model.ChargeCardWay;
import cn.uc.gamesdk.model.SelectionState;
import cn.uc.gamesdk.model.request.RequestData;
import cn.uc.gamesdk.model.result.OperationResult;
import cn.uc.gamesdk.model.result.PayUrlResult;
import cn.uc.gamesdk.model.result.Response;
import cn.uc.gamesdk.net.SyncRequestCallback;
import cn.uc.gamesdk.payment.PaymentInfo;
import cn.uc.gamesdk.util.BrowserUtil;

/**
 * One charge of a wizard step: sent with dialog 6 showing; the answer opens the result page, after
 * the pay page when an Alipay answer carries one.
 */
final class ChargeRequest implements SyncRequestCallback {
	private final PayActivity activity;
	private final SelectionState step;
	private final PaymentInfo paymentInfo;
	private final String amount;
	private final String channel;

	private ChargeRequest(PayActivity activity, SelectionState step, PaymentInfo paymentInfo, String amount, String channel) {
		this.activity = activity;
		this.step = step;
		this.paymentInfo = paymentInfo;
		this.amount = amount;
		this.channel = channel;
	}

	/** Sends service (pay.charge, or pay.alipay, whose answer carries a pay URL) for amount on way. */
	static void send(PayActivity activity, SelectionState step, PaymentInfo paymentInfo, String service,
			ChargeCardWay way, String amount, RequestData data) {
		// The way's id and the amount go into the caller's data, so extra fields the caller put in
		// stay in the request.
		data.put("id", way.getId());
		data.put("amount", amount);
		activity.showDialog(6);
		// The step tag is what parseResponse reads back, so a pay-URL answer gets the parser that
		// reads the URL.
		GameChargeView.send(activity, new ChargeRequest(activity, step, paymentInfo, amount, way.getName()),
				service.equals("pay.alipay") ? 405 : 404, service, data);
	}

	/** The typed amount as a whole number above 0, else -1 after the toast of code -101. */
	static int amountOf(PayActivity activity, String text) {
		// The pattern allows one to six digits, so the largest amount is 999999 and parseInt
		// cannot overflow. "0" and "000" pass the pattern but fail the > 0 test, while "-5", "2.5"
		// and "" fail the pattern.
		if (text.matches("[0-9]{1,6}") && Integer.parseInt(text) > 0) {
			return Integer.parseInt(text);
		}
		Toast.makeText(activity.getApplicationContext(), new OperationResult(-101).getMessage(), Toast.LENGTH_SHORT).show();
		return -1;
	}

	@Override
	public Response parseResponse(int step, String raw) {
		if (step == 405) {
			return PayHandler.payWithUrl(raw, activity.getApplicationContext());
		}
		return PayHandler.pay(raw, activity.getApplicationContext());
	}

	@Override
	public void onSuccess(int step, Response response) {
		if (response instanceof PayUrlResult && ((PayUrlResult) response).getPayUrl() != null) {
			BrowserUtil.openInBrowser(((PayUrlResult) response).getPayUrl(), activity.getApplicationContext());
		}
		// A success shares the failure path, so both close dialog 6 and show the result page; any
		// pay URL has already been opened in the browser.
		onFailure(step, response);
	}

	@Override
	public void onFailure(int step, Response response) {
		activity.dismissDialog(6);
		BankCardView.show(activity, this.step, paymentInfo, response, amount, channel);
	}
}
