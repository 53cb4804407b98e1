/*
 * Stand-in for the more-games server (interface.acmeplay.example, port 80, shared with the other
 * stand-ins through Port80), which can't be had here. It checks each request's sign (md5 of
 * "acmeplay" + code) and answers the page of that code, for the codes that have a page; any other
 * request gets a non-zero code.
 */
package cn.teldavan.game.moregame;

import com.sun.net.httpserver.HttpContext;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

public final class SpreadServer {
	public static final String HOST = "interface.acmeplay.example";
	private final HttpContext context;
	private final Set<String> codes = new HashSet<>();

	public SpreadServer() throws IOException {
		context = Port80.serve("/acmeplay_interface/ap/spread/getSpreadPage", exchange -> {
			JSONObject reply = new JSONObject();
			try {
				JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				String code = request.getString("code");
				boolean signed = PromoBanner.md5Hex("acmeplay" + code).equals(request.getString("sign"));
				reply.put("code", signed ? (codes.contains(code) ? 0 : 2) : 1);
				if (signed && codes.contains(code)) reply.put("page_url", pageUrl(code));
			} catch (JSONException e) {
				try { reply.put("code", 3); } catch (JSONException ignored) { }
			}
			byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
		});
	}

	public static String pageUrl(String code) {
		return "http://" + HOST + "/acmeplay_interface/ap/spread/page/" + code + ".html";
	}

	public void addPage(String code) {
		codes.add(code);
	}

	public void stop() {
		Port80.unserve(context);
	}
}
