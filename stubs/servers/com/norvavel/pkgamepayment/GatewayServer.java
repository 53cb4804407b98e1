/*
 * Stand-in for the billing gateway (https://gateway.example/pay/payRecharge.jsp, rechargecheck.jsp)
 * and its stats host (https://mpay.payment.example/pay/log.jsp), which can't be had here; HTTPS on
 * port 443 through Port443. It checks each request's payKey (md5 of the fields the client signs and
 * the sign key of assets/tompay.properties), takes a signed recharge as accepted and waiting
 * (00000, status 0), and answers every status check with the final 00202 (failed, nothing was
 * paid) and a Base64 message. Nothing is ever paid. It keeps a line per request for the tests.
 */
package com.norvavel.pkgamepayment;

import cn.teldavan.game.moregame.Port443;
import com.norvavel.payment.alipay.PayHelper;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.json.JSONException;
import org.json.JSONObject;

public final class GatewayServer {
	private final HttpContext[] contexts;
	private final String signKey;
	private final List<String> calls = new ArrayList<>();
	private int serials;

	public GatewayServer() throws IOException {
		Properties keys = new Properties();
		try (InputStream in = new FileInputStream("src/main/assets/tompay.properties")) {
			keys.load(in);
		}
		signKey = keys.getProperty("tompaySignKey");
		contexts = new HttpContext[] {
				Port443.serve("/pay/payRecharge.jsp", exchange -> answer(exchange, recharge(fields(exchange)))),
				Port443.serve("/pay/rechargecheck.jsp", exchange -> answer(exchange, check(fields(exchange)))),
				Port443.serve("/pay/log.jsp", exchange -> {
					record("log.jsp " + exchange.getRequestURI().getRawQuery());
					answer(exchange, "ok");
				})};
	}

	/** The form fields as the client wrote them (the client signs the raw, still encoded values). */
	private static Map<String, String> fields(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) fields.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		return fields;
	}

	private boolean signed(Map<String, String> f, String... names) {
		StringBuilder sk = new StringBuilder();
		for (String name : names) sk.append(name).append('=').append(f.get(name)).append('&');
		return PayHelper.md5Hex(sk.append(signKey).toString()).equals(f.get("payKey"));
	}

	private String recharge(Map<String, String> f) {
		boolean signed = signed(f, "businessId", "payId", "userId", "rechargeType", "cardNo", "cardPwd", "cardMoney",
				"callbackUrl", "orderId", "versionId");
		record("payRecharge.jsp " + (signed ? "signed" : "unsigned") + " rechargeType=" + f.get("rechargeType") + " cardMoney=" + f.get("cardMoney"));
		try {
			JSONObject reply = new JSONObject();
			if (!signed) {
				return reply.put("returnCode", "00202").put("message", encode("签名错误")).toString();
			}
			String serial;
			synchronized (this) {
				serial = "S" + (++serials);
			}
			return reply.put("returnCode", "00000").put("serialNo", serial).put("orderId", f.get("orderId"))
					.put("isWait", 1).put("waitTime", 1).put("tomId", "").put("status", "0")
					.put("alipaystr", "out_trade_no=\"" + f.get("orderId") + "\"&total_fee=\"" + f.get("cardMoney") + "\"")
					.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private String check(Map<String, String> f) {
		boolean signed = signed(f, "businessId", "rechargeId", "versionId");
		record("rechargecheck.jsp " + (signed ? "signed" : "unsigned") + " rechargeId=" + f.get("rechargeId"));
		try {
			return new JSONObject().put("returnCode", "00202").put("orderStatus", "0")
					.put("message", encode(signed ? "未收到付款" : "签名错误")).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String encode(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	private synchronized void record(String call) {
		calls.add(call);
	}

	/** One line a request so far: "payRecharge.jsp signed rechargeType=12 cardMoney=1000", "log.jsp userId=...". */
	public synchronized List<String> calls() {
		return new ArrayList<>(calls);
	}

	private static void answer(HttpExchange exchange, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public void stop() {
		Port443.unserve(contexts);
	}
}
