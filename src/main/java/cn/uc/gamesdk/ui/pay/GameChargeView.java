/*
 * Loads the charge channels and lists them as buttons, one for each channel. loadData posts
 * "pay.channel.list" through send. parseResponse stores the card ways and the three optional
 * channels in PayActivity's static fields, which the other steps read. onSuccess then builds the
 * buttons from those fields, and a click on one calls openStep to replace this activity with the
 * chosen step. The static send and openStep are also used by ChargeRequest and UpointView.
 */
package cn.uc.gamesdk.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.activity.PayActivity;
import cn.uc.gamesdk.common.SdkConfig;
import cn.uc.gamesdk.model.ChargeCardWay;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.SelectionState;
import cn.uc.gamesdk.model.parser.ParsedResponse;
import cn.uc.gamesdk.model.parser.ResponseParser;
import cn.uc.gamesdk.model.request.ApiRequest;
import cn.uc.gamesdk.model.request.RequestData;
import cn.uc.gamesdk.model.result.OperationResult;
import cn.uc.gamesdk.model.result.Response;
import cn.uc.gamesdk.net.RequestTask;
import cn.uc.gamesdk.net.SyncRequestCallback;
import cn.uc.gamesdk.payment.PaymentInfo;
import cn.uc.gamesdk.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Step 0 of the charge wizard: loads the charge channels into PayActivity.channelList (the card
 * ways) and chargeChannelA/B/C (phone bill, U-points, Alipay) and shows one button a channel, which
 * opens the channel's step.
 */
public class GameChargeView extends LinearLayout implements SyncRequestCallback {
	private final PayActivity activity;
	private final SelectionState step;
	private final PaymentInfo paymentInfo;

	public GameChargeView(PayActivity activity, SelectionState step, PaymentInfo paymentInfo) {
		super(activity);
		this.activity = activity;
		this.step = step;
		this.paymentInfo = paymentInfo;
		inflate(activity, R.layout.uc_charegechannellist, this);
	}

	/** Asks the pay service for the channels; dialog 10 shows until the answer. */
	public void loadData() {
		send(activity, this, 401, "pay.channel.list", new RequestData());
	}

	@Override
	public Response parseResponse(int step, String raw) {
		ResponseParser parser = new ResponseParser(raw);
		ParsedResponse parsed = parser.parse();
		OperationResult result = new OperationResult(parsed.getStatus(), parsed.getMessage(), activity);
		// A result code of -1 marks a good answer here. Success is set only after every field has
		// been stored, so a parse exception leaves it unset and only logs the error.
		if (result.getResultCode() == -1) {
			try {
				JSONObject data = (JSONObject) parser.getData();
				JSONArray cards = data.getJSONArray("cards");
				ArrayList list = new ArrayList();
				for (int i = 0; i < cards.length(); i++) {
					list.add(new ChargeCardWay(cards.getJSONObject(i), activity.getApplicationContext()));
				}
				PayActivity.chargeChannelA = way(data, "cmwap");
				PayActivity.chargeChannelB = way(data, "upoint");
				PayActivity.chargeChannelC = way(data, "alipay");
				// The list is assigned after the three single channels, so channelList only
				// changes once the whole answer has been read.
				PayActivity.channelList = list;
				result.setSuccess(true);
			} catch (Exception e) {
				Logger.error("GameChargeView", e.toString());
			}
		}
		return result;
	}

	private ChargeCardWay way(JSONObject data, String name) {
		// A missing key gives null, and addChannel skips a null way, so that channel gets no
		// button.
		return data.has(name) ? new ChargeCardWay(data.optJSONObject(name), activity.getApplicationContext()) : null;
	}

	@Override
	public void onSuccess(int step, Response response) {
		activity.dismissDialog(10);
		showContent();
	}

	@Override
	public void onFailure(int step, Response response) {
		activity.dismissDialog(10);
		Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
	}

	/** Shows the account, the game and the loaded channels. */
	public void showContent() {
		((TextView) findViewById(R.id.textViewUid)).setText("UC号: " + GameConfig.getInstance().getUcid());
		String game = GameConfig.getInstance().getGameName();
		((TextView) findViewById(R.id.textViewGame)).setText("游戏: " + (game != null ? game : ""));
		LinearLayout list = (LinearLayout) findViewById(R.id.channelList);
		// Clearing first keeps a second call from adding every button twice.
		list.removeAllViews();
		for (int i = 0; i < PayActivity.channelList.size(); i++) {
			// Card ways open step 1 and pass their list position, so the step can find its way
			// again with PayActivity.channelList.get(position).
			addChannel(list, (ChargeCardWay) PayActivity.channelList.get(i), 1, i);
		}
		// The single channels follow the card ways and open steps 3, 4 and 5, each with position
		// 0.
		addChannel(list, PayActivity.chargeChannelA, 3, 0);
		addChannel(list, PayActivity.chargeChannelB, 4, 0);
		addChannel(list, PayActivity.chargeChannelC, 5, 0);
	}

	private void addChannel(LinearLayout list, ChargeCardWay way, final int index, final int position) {
		if (way == null) {
			return;
		}
		Button button = (Button) inflate(activity, R.layout.uc_listview_chargechannel, null);
		button.setText(way.getName());
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStep(activity, step, paymentInfo, index, position);
			}
		});
		list.addView(button);
	}

	/**
	 * Starts the wizard's step index (with the channel position for step 1) in a new PayActivity
	 * and finishes this one, as the title bar's back button does.
	 */
	static void openStep(PayActivity activity, SelectionState from, PaymentInfo paymentInfo, int index, int position) {
		SelectionState s = new SelectionState();
		// The anchor records the step being left, and index is the step to open. For example, from
		// step 0 a tap on the second card way gives anchor 0, index 1 and position 1.
		s.setAnchor(from.getIndex());
		s.setIndex(index);
		Intent it = new Intent(activity, PayActivity.class);
		it.putExtra("cn.uc.gamesdk.chargestep", s);
		it.putExtra("cn.uc.gamesdk.paymentinfo", paymentInfo);
		it.putExtra("cn.uc.gamesdk.chargechannelmodel", position);
		activity.startActivity(it);
		// Finishing after the start keeps a single PayActivity for the wizard.
		activity.finish();
	}

	/** Posts a pay-service request; the answer comes to the callback as step. */
	static void send(PayActivity activity, SyncRequestCallback callback, int step, String service, RequestData data) {
		ApiRequest request = new ApiRequest(activity.getApplicationContext(), service);
		request.setData(data);
		// Every call posts to the pay URL. The step number comes back to the callback and tells it
		// which answer it has.
		new RequestTask(activity.getApplicationContext(), callback, step)
				.execute(SdkConfig.getPayUrl(activity.getApplicationContext()), request);
	}
}
