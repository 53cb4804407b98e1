/*
 * Keeps the last charge's answer, amount and channel name in static fields. show sets them just
 * before opening step 2, so the page built next reads them. On success the page shows the success
 * block and hides the error text; on failure it shows the server's message and, when an Alipay
 * channel exists, the button to step 5. Continue goes back to step 0, and return finishes
 * PayActivity.
 */
package cn.uc.gamesdk.ui.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.activity.PayActivity;
import cn.uc.gamesdk.model.SelectionState;
import cn.uc.gamesdk.model.result.ChargeResult;
import cn.uc.gamesdk.model.result.Response;
import cn.uc.gamesdk.payment.PaymentInfo;

/**
 * Step 2 of the charge wizard, the result page: the answer to the last charge request, and the ways
 * on (Alipay after a failure, another charge, back to the game).
 */
public class BankCardView extends LinearLayout {
	/**
	 * Static, so it survives the switch from the charge view to this page; it stays until the next
	 * call to show replaces it.
	 */
	private static Response result;
	private static String amount;
	private static String channel;

	/** Keeps the answer to a charge and opens the result page in place of the charge step. */
	static void show(PayActivity activity, SelectionState from, PaymentInfo paymentInfo, Response answer,
			String chargedAmount, String channelName) {
		result = answer;
		amount = chargedAmount;
		channel = channelName;
		// openStep builds this page from the fields set just above, so those fields have to be
		// assigned first.
		GameChargeView.openStep(activity, from, paymentInfo, 2, 0);
	}

	public BankCardView(final PayActivity activity, final SelectionState step, final PaymentInfo paymentInfo,
			boolean forceShow) {
		super(activity);
		inflate(activity, R.layout.uc_chargeresult, this);
		boolean done = result != null && result.isSuccess();
		findViewById(R.id.chargeSuccessRelativeLayout).setVisibility(done ? View.VISIBLE : View.GONE);
		findViewById(R.id.textViewErrorDesc).setVisibility(done ? View.GONE : View.VISIBLE);
		findViewById(R.id.btnGotoAlipay).setVisibility(!done && PayActivity.chargeChannelC != null ? View.VISIBLE : View.GONE);
		// Before any answer exists the texts keep the layout's own content, and the failure parts
		// stay visible.
		if (result != null) {
			((TextView) findViewById(R.id.mainhint)).setText(getTitle());
			((TextView) findViewById(R.id.textViewGameAmount)).setText("充值金额: " + amount);
			((TextView) findViewById(R.id.textViewGameChannel)).setText("充值方式: " + channel);
			((TextView) findViewById(R.id.textViewErrorDesc)).setText(result.getMessage());
		}
		button(R.id.btnGotoAlipay, activity, step, paymentInfo, 5);
		button(R.id.btnContinueCharge, activity, step, paymentInfo, 0);
		findViewById(R.id.btnReturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 0 is the value of Activity.RESULT_CANCELED.
				activity.setResult(0);
				activity.finish();
			}
		});
	}

	private void button(int id, final PayActivity activity, final SelectionState step, final PaymentInfo paymentInfo,
			final int index) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameChargeView.openStep(activity, step, paymentInfo, index, 0);
			}
		});
	}

	/** The page's title: paid, submitted (pending) or failed. */
	public String getTitle() {
		if (result == null || !result.isSuccess()) {
			return "充值失败";
		}
		// A successful answer that is not a ChargeResult, or whose pay state is 0, counts as
		// submitted rather than paid.
		return result instanceof ChargeResult && ((ChargeResult) result).getPayState() == 1 ? "充值成功" : "充值已提交";
	}
}
