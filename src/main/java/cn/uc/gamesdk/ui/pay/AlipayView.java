/*
 * Loads the detail of the channel in PayActivity.chargeChannelC as request step 402, keeps its
 * JSON in the static cachedData and shows the head text of its tips as the hint. The charge button
 * turns the amount field into a number through ChargeRequest.amountOf and sends pay.alipay only
 * when that number is above 0. Because cachedData is static, the last detail loaded is shared by
 * every instance.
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
 * Step 5 of the charge wizard: an amount in yuan paid through Alipay on the Alipay channel
 * (PayActivity.chargeChannelC), with the channel's hint; cachedData keeps the channel's detail.
 */
public class AlipayView extends LinearLayout implements SyncRequestCallback {
	/**
	 * This class sets it only in parseResponse, after status 1 with a JSON object as data.
	 */
	public static Object cachedData;
	private final PayActivity activity;

	public AlipayView(final PayActivity activity, final SelectionState step, final PaymentInfo paymentInfo) {
		super(activity);
		this.activity = activity;
		inflate(activity, R.layout.uc_charge_alipayitem, this);
		findViewById(R.id.buttonCharge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int amount = ChargeRequest.amountOf(activity, getAmount());
				// A result of 0 or below sends nothing.
				if (amount > 0) {
					// The empty RequestData adds no extra fields; the channel and amount are
					// passed as separate arguments.
					ChargeRequest.send(activity, step, paymentInfo, "pay.alipay", PayActivity.chargeChannelC,
							String.valueOf(amount), new RequestData());
				}
			}
		});
	}

	/** Asks the pay service for the channel's detail; dialog 17 shows until the answer. */
	public void loadData() {
		RequestData data = new RequestData();
		data.put("id", PayActivity.chargeChannelC.getId());
		// The answer comes back through parseResponse, then onSuccess or onFailure, and both of
		// those close dialog 17.
		GameChargeView.send(activity, this, 402, "pay.channel.detail", data);
	}

	public void showContent() {
		// A detail without a tips object sets the hint to empty text.
		JSONObject tips = ((JSONObject) cachedData).optJSONObject("tips");
		((TextView) findViewById(R.id.hintText)).setText(tips != null ? tips.optString("head") : "");
	}

	@Override
	public Response parseResponse(int step, String raw) {
		ResponseParser parser = new ResponseParser(raw);
		ParsedResponse parsed = parser.parse();
		OperationResult result = new OperationResult(parsed.getStatus(), parsed.getMessage(), activity);
		// Code -1 means server status 1. A done reply whose data is not an object stays a failure
		// and leaves cachedData unchanged.
		if (result.getResultCode() == -1 && parser.getData() instanceof JSONObject) {
			cachedData = parser.getData();
			result.setSuccess(true);
		}
		return result;
	}

	@Override
	public void onSuccess(int step, Response response) {
		activity.dismissDialog(17);
		showContent();
	}

	@Override
	public void onFailure(int step, Response response) {
		activity.dismissDialog(17);
		// The message is the server's own, or the stored text for the code when the server sent
		// none.
		Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
	}

	public String getAmount() {
		return ((EditText) findViewById(R.id.aliamount)).getText().toString();
	}

	/**
	 * Fills the field of that id with the text that PreferenceHelper keeps under the same id.
	 */
	public void restoreInput(int id) {
		((EditText) findViewById(id)).setText(PreferenceHelper.getConfigurationText(activity, id));
	}
}
