/*
 * Lists charge records for one state and shows their total. Each of the three buttons sets state
 * and calls loadRecords, which posts "pay.order.list" through ChangePasswordView.send.
 * parseResponse replaces the orders list. onSuccess then rebuilds the rows from that list and sums
 * the amounts. Nothing loads until loadRecords is called, for example by a button.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.activity.UserMgrActivity;
import cn.uc.gamesdk.common.SdkConfig;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.OrderInfo;
import cn.uc.gamesdk.model.parser.ParsedResponse;
import cn.uc.gamesdk.model.parser.ResponseParser;
import cn.uc.gamesdk.model.request.RequestData;
import cn.uc.gamesdk.model.result.OperationResult;
import cn.uc.gamesdk.model.result.Response;
import cn.uc.gamesdk.net.SyncRequestCallback;
import cn.uc.gamesdk.ui.dialog.LoadingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Step 2 of the user centre: the charge records of one state (1 done, 2 failed, 3 in progress,
 * chosen by the three buttons), from the pay service, with their total.
 */
public class ChargeRecordView extends LinearLayout implements SyncRequestCallback {
	private final UserMgrActivity activity;
	private final ArrayList orders = new ArrayList();
	/**
	 * 1 until a button changes it, so a first loadRecords asks for records in state 1.
	 */
	private int state = 1;
	private LoadingDialog loading;

	public ChargeRecordView(UserMgrActivity activity) {
		super(activity);
		this.activity = activity;
		inflate(activity, R.layout.uc_usermgr_payhistory, this);
		String game = GameConfig.getInstance().getGameName();
		((TextView) findViewById(R.id.gamename)).setText("游戏: " + (game != null ? game : ""));
		query(R.id.buttonQuerySuccess, 1);
		query(R.id.buttonQueryFail, 2);
		query(R.id.buttonQueryProcess, 3);
	}

	private void query(int id, final int state) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored before loading so the request carries the state of the button that was
				// tapped.
				ChargeRecordView.this.state = state;
				loadRecords();
			}
		});
	}

	/** Asks the pay service for the records of the chosen state. */
	public void loadRecords() {
		RequestData data = new RequestData();
		data.put("state", state);
		loading = ChangePasswordView.send(activity, this, 502, SdkConfig.getPayUrl(activity), "pay.order.list", data);
	}

	@Override
	public Response parseResponse(int step, String raw) {
		ResponseParser parser = new ResponseParser(raw);
		ParsedResponse parsed = parser.parse();
		OperationResult result = new OperationResult(parsed.getStatus(), parsed.getMessage(), activity);
		if (result.getResultCode() == -1 && parser.getData() instanceof JSONObject) {
			JSONArray list = ((JSONObject) parser.getData()).optJSONArray("orders");
			// The list is cleared only for a good answer, so a failed query keeps the earlier
			// orders.
			orders.clear();
			// A missing "orders" array still counts as success and leaves the list empty, so the
			// "no records" row is shown.
			for (int i = 0; list != null && i < list.length(); i++) {
				orders.add(new OrderInfo(list.optJSONObject(i)));
			}
			result.setSuccess(true);
		}
		return result;
	}

	@Override
	public void onSuccess(int step, Response response) {
		loading.dismiss();
		LinearLayout list = (LinearLayout) findViewById(R.id.listviewrecord);
		// Rows are rebuilt from scratch each time, so switching state never mixes the rows of two
		// states.
		list.removeAllViews();
		double total = 0;
		for (int i = 0; i < orders.size(); i++) {
			OrderInfo order = (OrderInfo) orders.get(i);
			View item = inflate(activity, R.layout.uc_usermgr_payhistory_item, null);
			((TextView) item.findViewById(R.id.orderid)).setText("订单号: " + order.getOrderId());
			((TextView) item.findViewById(R.id.payway)).setText("充值方式: " + order.getPayWay());
			((TextView) item.findViewById(R.id.payamount)).setText("金额: " + order.getAmount());
			((TextView) item.findViewById(R.id.orderdate)).setText("时间: " + order.getPayNoteDate());
			((TextView) item.findViewById(R.id.orderstatus)).setText("状态: " + order.getOrderStatus());
			list.addView(item);
			// The total is a double sum of the amounts: orders of 10 and 2.5 show a total of 12.5,
			// and an empty list shows 0.0.
			total += order.getAmount();
		}
		if (orders.isEmpty()) {
			TextView none = (TextView) inflate(activity, R.layout.uc_usermgr_payhistory_more, null);
			none.setText("暂无记录");
			list.addView(none);
		}
		((TextView) findViewById(R.id.amountvalue)).setText("合计金额: " + total);
	}

	@Override
	public void onFailure(int step, Response response) {
		loading.dismiss();
		Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
