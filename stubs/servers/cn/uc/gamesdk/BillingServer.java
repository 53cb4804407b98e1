/*
 * Stand-in for the SDK's billing service (SdkConfig.getPayUrl: http://api.gamesdk.example/cs/pay,
 * port 80 shared with the other stand-ins through Port80), which can't be had here. It answers the
 * charge wizard and the user centre: the charge channels and each channel's form, the U-point balance
 * (0: nothing was ever paid), charge requests, which it keeps as orders and answers as not paid, and
 * the orders of a session by state. Requests and replies are ApiRequest's JSON envelope and
 * {"status", "message", "data"} (status 1 = done).
 */
package cn.uc.gamesdk;

import cn.teldavan.game.moregame.Port80;
import com.sun.net.httpserver.HttpContext;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingServer {
	/** Order states of pay.order.list: 1 done, 2 failed (not paid), 3 in progress. */
	private static final int NOT_PAID = 2;
	private final HttpContext context;
	private final List<JSONObject> orders = new ArrayList<>();

	public BillingServer() throws IOException {
		context = Port80.serve("/cs/pay", exchange -> {
			JSONObject reply;
			try {
				JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				reply = answer(request.getString("service"), request.optJSONObject("data"), request.optString("sid"));
			} catch (JSONException e) {
				reply = reply(4, "bad request", null);
			}
			byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
		});
	}

	private synchronized JSONObject answer(String service, JSONObject data, String sid) throws JSONException {
		switch (service) {
		case "pay.channel.list":
			return reply(1, "", new JSONObject().put("cards", new JSONArray().put(way(1)).put(way(2)))
					.put("cmwap", way(10)).put("upoint", way(11)).put("alipay", way(12)));
		case "pay.channel.detail":
			JSONObject detail = detail(data.getInt("id"));
			return detail != null ? reply(1, "", detail) : reply(4, "没有这个充值方式", null);
		case "pay.upoint.balance":
			return reply(1, "", new JSONObject().put("balance", 0));
		case "pay.charge":
		case "pay.alipay":
			JSONObject way = way(data.getInt("id"));
			if (way == null) {
				return reply(4, "没有这个充值方式", null);
			}
			String orderId = charge(sid, way.getString("name"), data.getString("amount"));
			return reply(154, "充值未成功:订单未支付", new JSONObject().put("orderId", orderId));
		case "pay.order.list":
			JSONArray list = new JSONArray();
			for (JSONObject order : orders) {
				if (order.getString("sid").equals(sid) && order.getInt("state") == data.getInt("state")) list.put(order);
			}
			return reply(1, "", new JSONObject().put("orders", list));
		default:
			return reply(4, "unknown service " + service, null);
		}
	}

	/** Keeps an order of the session sid on the way, not paid, as a charge request does; gives its id. */
	public synchronized String charge(String sid, String wayName, String amount) throws JSONException {
		String orderId = "UC" + (100001 + orders.size());
		orders.add(new JSONObject().put("sid", sid).put("orderId", orderId).put("payWay", wayName)
				.put("amount", Double.parseDouble(amount)).put("state", NOT_PAID).put("orderStatus", "未支付")
				.put("payNoteDt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		return orderId;
	}

	private static JSONObject way(int id) throws JSONException {
		String[] names = {null, "移动充值卡", "联通充值卡", null, null, null, null, null, null, null, "手机话费", "U点", "支付宝"};
		return id > 0 && id < names.length && names[id] != null
				? new JSONObject().put("id", id).put("name", names[id]).put("upd", "201201010000") : null;
	}

	/** The form of a card way (amounts, card number and password patterns, hints), or Alipay's hint. */
	private static JSONObject detail(int id) throws JSONException {
		if (id == 12) {
			return new JSONObject().put("tips", new JSONObject().put("head", "支付宝充值,1元可购买1元的游戏币"));
		}
		if (id != 1 && id != 2) {
			return null;
		}
		return new JSONObject()
				.put("amt", new JSONObject().put("label", "充值金额").put("value", new JSONArray("[10,20,30,50,100]"))
						.put("default", 50).put("unit", "元"))
				.put("acc", new JSONObject().put("label", "卡号").put("isnum", 1).put("regx", id == 1 ? "[0-9]{17}" : "[0-9]{15}"))
				.put("pwd", new JSONObject().put("label", "密码").put("isnum", 1).put("regx", id == 1 ? "[0-9]{18}" : "[0-9]{19}"))
				.put("tips", new JSONObject().put("head", "请确认充值卡面额与所选金额一致").put("foot", "充值卡余额不会退还"));
	}

	private static JSONObject reply(int status, String message, JSONObject data) {
		try {
			return new JSONObject().put("status", status).put("message", message).putOpt("data", data);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		Port80.unserve(context);
	}
}
