/*
 * Shows a U-point balance and charges in U-points. loadData posts "pay.upoint.balance".
 * parseResponse stores the balance with PreferenceHelper, and onSuccess shows it. The charge
 * button compares the typed amount with that stored value, so the check uses the last balance that
 * was loaded.
 */
package cn.uc.gamesdk.ui.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.activity.PayActivity;
import cn.uc.gamesdk.model.SelectionState;
import cn.uc.gamesdk.model.parser.ParsedResponse;
import cn.uc.gamesdk.model.parser.ResponseParser;
import cn.uc.gamesdk.model.request.RequestData;
import cn.uc.gamesdk.model.result.OperationResult;
import cn.uc.gamesdk.model.result.Response;
import cn.uc.gamesdk.net.SyncRequestCallback;
import cn.uc.gamesdk.payment.PaymentInfo;
import cn.uc.gamesdk.util.PreferenceHelper;

import org.json.JSONObject;

/**
 * Step 4 of the charge wizard: the U-point balance, and a charge in U-points on the U-point channel
 * (PayActivity.chargeChannelB); an amount above the balance shows the recharge dialog 16.
 */
public class UpointView extends LinearLayout implements SyncRequestCallback {
	private final PayActivity activity;

	public UpointView(final PayActivity activity, final SelectionState step, final PaymentInfo paymentInfo) {
		super(activity);
		this.activity = activity;
		inflate(activity, R.layout.uc_charge_upointitem, this);
		findViewById(R.id.buttonCharge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// amountOf gives -1 for bad input after showing its own toast. -1 is not above a
				// balance of 0 or more and fails the > 0 test, so nothing else happens.
				int amount = ChargeRequest.amountOf(activity, getAmount());
				// With a stored balance of 50, typing 80 opens dialog 16 and typing 30 sends "30".
				if (amount > PreferenceHelper.getUpointBalance(activity)) {
					activity.showDialog(16);
				} else if (amount > 0) {
					ChargeRequest.send(activity, step, paymentInfo, "pay.charge", PayActivity.chargeChannelB,
							String.valueOf(amount), new RequestData());
				}
			}
		});
	}

	/** Asks the pay service for the balance; dialog 12 shows until the answer. */
	public void loadData() {
		GameChargeView.send(activity, this, 403, "pay.upoint.balance", new RequestData());
	}

	public void showContent() {
		((TextView) findViewById(R.id.upointbalance)).setText("U点余额: " + PreferenceHelper.getUpointBalance(activity));
	}

	@Override
	public Response parseResponse(int step, String raw) {
		ResponseParser parser = new ResponseParser(raw);
		ParsedResponse parsed = parser.parse();
		OperationResult result = new OperationResult(parsed.getStatus(), parsed.getMessage(), activity);
		if (result.getResultCode() == -1 && parser.getData() instanceof JSONObject) {
			// optInt gives 0 when "balance" is absent, so a good answer without it stores a
			// balance of 0.
			PreferenceHelper.setUpointBalance(activity, ((JSONObject) parser.getData()).optInt("balance"));
			result.setSuccess(true);
		}
		return result;
	}

	@Override
	public void onSuccess(int step, Response response) {
		activity.dismissDialog(12);
		showContent();
	}

	@Override
	public void onFailure(int step, Response response) {
		activity.dismissDialog(12);
		Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
	}

	public String getAmount() {
		return ((EditText) findViewById(R.id.upointamount)).getText().toString();
	}

	/**
	 * Puts the text stored for that view id back into the field, so id must be the id of an
	 * EditText in this layout.
	 */
	public void restoreInput(int id) {
		((EditText) findViewById(id)).setText(PreferenceHelper.getConfigurationText(activity, id));
	}
}
