/*
 * Stand-in for the promo server (interface.promo-service.example, port 80, shared with the other
 * stand-ins through Port80), which can't be had here. PromoBanner.showPromo posts {"id", "sign"};
 * this checks the sign (md5 of the game's sign key + id) and answers that game's banner address
 * (base_url + banner_url) and download address (dl_url), made from the id; it also serves the
 * banner page. A request with a wrong sign gets {"code":1} and no addresses.
 */
package cn.teldavan.game.moregame;

import app.game.scene.AppConfig;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

public final class PromoServer {
	public static final String BASE_URL = "http://interface.promo-service.example/spread_interface/spread/";
	private final HttpContext query;
	private final HttpContext pages;

	public PromoServer() throws IOException {
		query = Port80.serve("/spread_interface/spread/getSpreadCurrentGame", exchange -> {
			JSONObject reply = new JSONObject();
			try {
				JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				int id = request.getInt("id");
				if (PromoBanner.md5Hex(AppConfig.signKey + id).equals(request.getString("sign"))) {
					reply.put("base_url", BASE_URL);
					reply.put("banner_url", bannerPath(id));
					reply.put("dl_url", BASE_URL + "download/" + id + ".apk");
				} else {
					reply.put("code", 1);
				}
			} catch (JSONException e) {
				try { reply.put("code", 3); } catch (JSONException ignored) { }
			}
			send(exchange, "application/json", reply.toString());
		});
		pages = Port80.serve("/spread_interface/spread/banner/", exchange -> {
			String name = exchange.getRequestURI().getPath().replaceAll(".*/", "").replace(".html", "");
			send(exchange, "text/html", "<html><body style=\"margin:0;background:#1565C0;color:#fff\">Game " + name + "</body></html>");
		});
	}

	public static String bannerPath(int id) {
		return "banner/" + id + ".html";
	}

	private static void send(HttpExchange exchange, String type, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
	}

	public void stop() {
		Port80.unserve(query, pages);
	}
}
