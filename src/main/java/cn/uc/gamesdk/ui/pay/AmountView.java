/*
 * Finds the card channel in PayActivity.channelList at the index the intent extra gives (0 when
 * the extra is missing), loads its detail as request step 402 and builds the form from it. The
 * amount list from the detail fills the spinner and is kept in amounts, so a charge sends the
 * value at the spinner's selected index. The charge button checks the card number, then the
 * password, and ChargeRequest.send posts pay.charge only when both pass.
 */
package cn.uc.gamesdk.ui.pay;

import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.activity.PayActivity;
import cn.uc.gamesdk.model.ChargeCardDetail;
import cn.uc.gamesdk.model.ChargeCardWay;
import cn.uc.gamesdk.model.SelectionState;
import cn.uc.gamesdk.model.parser.ParsedResponse;
import cn.uc.gamesdk.model.parser.ResponseParser;
import cn.uc.gamesdk.model.request.RequestData;
import cn.uc.gamesdk.model.result.OperationResult;
import cn.uc.gamesdk.model.result.Response;
import cn.uc.gamesdk.net.SyncRequestCallback;
import cn.uc.gamesdk.payment.PaymentInfo;
import cn.uc.gamesdk.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Step 1 of the charge wizard: a card channel's form (amount, card number, card password and the
 * channel's hints, as its detail describes them) and the charge request, whose answer shows on the
 * result page.
 */
public class AmountView extends LinearLayout implements SyncRequestCallback {
	private final PayActivity activity;
	private final SelectionState step;
	private final PaymentInfo paymentInfo;
	/**
	 * Fixed for the life of the view; way() and onSuccess both read the channel at this index.
	 */
	private final int position;
	/**
	 * Empty until showContent reads the value list from the detail; charge indexes it by the
	 * spinner's position.
	 */
	private JSONArray amounts = new JSONArray();

	public AmountView(PayActivity activity, SelectionState step, PaymentInfo paymentInfo) {
		super(activity);
		this.activity = activity;
		this.step = step;
		this.paymentInfo = paymentInfo;
		this.position = activity.getIntent().getIntExtra("cn.uc.gamesdk.chargechannelmodel", 0);
		inflate(activity, R.layout.uc_chargeitem, this);
		findViewById(R.id.buttonCharge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				charge();
			}
		});
	}

	private ChargeCardWay way() {
		// Reads the list on every call, so a change to PayActivity.channelList shows up on the
		// next call.
		return (ChargeCardWay) PayActivity.channelList.get(position);
	}

	/** Asks the pay service for the channel's detail; dialog 9 shows until the answer. */
	public void loadData() {
		RequestData data = new RequestData();
		data.put("id", way().getId());
		// The answer comes back through parseResponse, then onSuccess or onFailure, and both of
		// those close dialog 9.
		GameChargeView.send(activity, this, 402, "pay.channel.detail", data);
	}

	/** Builds the form from the detail of the channel at position. */
	public void showContent(int position) {
		ChargeCardDetail detail = ((ChargeCardWay) PayActivity.channelList.get(position)).getDetail();
		HashMap tips = detail.getTips();
		// Each part of the detail is optional: missing tips leave the hint texts as they are, and
		// a missing amount leaves both the spinner and amounts unchanged.
		if (tips != null) {
			((TextView) findViewById(R.id.detailHeadHintTextView)).setText((String) tips.get("head"));
			((TextView) findViewById(R.id.detailFootHintTextView)).setText((String) tips.get("foot"));
		}
		HashMap amt = detail.getAmount();
		if (amt != null) {
			((TextView) findViewById(R.id.detailSpinnerTextView)).setText((String) amt.get("label"));
			amounts = (JSONArray) amt.get("value");
			ArrayList items = new ArrayList();
			int selected = 0;
			for (int i = 0; i < amounts.length(); i++) {
				// Each row is the value followed by the unit; for example, value 50 with unit U
				// shows as 50U.
				items.add(amounts.opt(i) + (String) amt.get("unit"));
				// equals compares types as well, so an Integer default never matches a String
				// value. With no match the selection stays at row 0, and with several matches the
				// last one wins.
				if (amounts.opt(i).equals(amt.get("default"))) {
					selected = i;
				}
			}
			Spinner spinner = (Spinner) findViewById(R.id.detailSpinner);
			ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setSelection(selected);
		}
		field(R.id.detailCardNoEditText, detail.getAccount());
		field(R.id.detailCardPwdEditText, detail.getPassword());
	}

	private void field(int id, HashMap config) {
		if (config != null) {
			EditText text = (EditText) findViewById(id);
			text.setHint((String) config.get("label"));
			// isnum is compared with Integer 1, so a value of any other type, such as the string
			// "1", leaves the input type as the layout set it.
			if (Integer.valueOf(1).equals(config.get("isnum"))) {
				text.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		}
	}

	/** Null when the field's text does not match the channel's pattern, after a toast that says so. */
	private String checked(int id, HashMap config) {
		EditText text = (EditText) findViewById(id);
		String value = text.getText().toString();
		// A field whose config is null skips the check and returns its text, even when that text
		// is empty. matches requires the whole text to fit regx.
		if (config != null && !value.matches((String) config.get("regx"))) {
			Toast.makeText(activity.getApplicationContext(), "请输入正确的" + config.get("label"), Toast.LENGTH_SHORT).show();
			return null;
		}
		return value;
	}

	private void charge() {
		ChargeCardDetail detail = way().getDetail();
		// Without a loaded detail there is no pattern to check against, so the click does nothing.
		if (detail == null) {
			return;
		}
		String number = checked(R.id.detailCardNoEditText, detail.getAccount());
		// The password is checked only after the number passes, so at most one toast appears per
		// click.
		String password = number == null ? null : checked(R.id.detailCardPwdEditText, detail.getPassword());
		if (password == null) {
			return;
		}
		RequestData data = new RequestData();
		data.put("cardNo", number);
		data.put("cardPwd", password);
		// way() is read again here. The amount is the value in amounts at the spinner's selected
		// position, sent as text.
		ChargeRequest.send(activity, step, paymentInfo, "pay.charge", way(),
				String.valueOf(amounts.opt(((Spinner) findViewById(R.id.detailSpinner)).getSelectedItemPosition())), data);
	}

	@Override
	public Response parseResponse(int step, String raw) {
		ResponseParser parser = new ResponseParser(raw);
		ParsedResponse parsed = parser.parse();
		OperationResult result = new OperationResult(parsed.getStatus(), parsed.getMessage(), activity);
		// A done reply whose data is not an object stays a failure and leaves the channel's detail
		// unchanged.
		if (result.getResultCode() == -1 && parser.getData() instanceof JSONObject) {
			way().updateDetail((JSONObject) parser.getData());
			result.setSuccess(true);
		}
		return result;
	}

	@Override
	public void onSuccess(int step, Response response) {
		activity.dismissDialog(9);
		showContent(position);
	}

	@Override
	public void onFailure(int step, Response response) {
		activity.dismissDialog(9);
		Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
	}

	public String getCardNumber() {
		return ((EditText) findViewById(R.id.detailCardNoEditText)).getText().toString();
	}

	public String getCardPassword() {
		return ((EditText) findViewById(R.id.detailCardPwdEditText)).getText().toString();
	}

	/** Puts back the text that PayActivity saved under the field's id. */
	public void restoreInput(int id) {
		((EditText) findViewById(id)).setText(PreferenceHelper.getConfigurationText(activity, id));
	}
}
