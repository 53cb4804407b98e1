/*
 * Stand-in for the push-message server (http://msg-server.example/cogame/v04/op.jsp, port 80,
 * shared with the other stand-ins through Port80), which can't be had here. It holds messages by
 * type (2 notices, 3 private messages) with a version each, and answers the "getmsgpushinfov05"
 * command with the messages newer than the versions the client sent (<msgvsn>1,app|2,v|3,v</msgvsn>),
 * in the XML that PushMsgParser reads. Any other command gets <st>1</st> and no messages.
 */
package com.norvavel.pkgamepayment;

import cn.teldavan.game.moregame.Port80;
import com.sun.net.httpserver.HttpContext;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PushServer {
	private final HttpContext context;
	private final List<String[]> messages = new ArrayList<>();

	public PushServer() throws IOException {
		context = Port80.serve("/cogame/v04/op.jsp", exchange -> {
			String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = answer(request).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	/** Holds a message: type 2 or 3, its version, id, title, text and page ("4_x" sends the broadcast). */
	public synchronized void addMessage(int type, int version, int id, String title, String text, String page) {
		messages.add(new String[] {"" + type, "" + version, "" + id, title, text, page});
	}

	private static String tag(String name, String request) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(request);
		return m.find() ? m.group(1) : "";
	}

	private static int knownVersion(String versions, String type) {
		for (String part : versions.split("\\|")) {
			String[] kv = part.split(",");
			if (kv.length == 2 && kv[0].equals(type)) {
				try {
					return Integer.parseInt(kv[1]);
				} catch (NumberFormatException e) {
					return 0;
				}
			}
		}
		return 0;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private synchronized String answer(String request) {
		if (!"getmsgpushinfov05".equals(tag("cmd", request))) {
			return "<xml><st>1</st></xml>";
		}
		String versions = tag("msgvsn", request);
		StringBuilder types = new StringBuilder();
		int typeCount = 0;
		for (String type : new String[] {"2", "3"}) {
			StringBuilder msgs = new StringBuilder();
			int count = 0, newest = knownVersion(versions, type);
			for (String[] m : messages) {
				if (m[0].equals(type) && Integer.parseInt(m[1]) > knownVersion(versions, type)) {
					count++;
					newest = Math.max(newest, Integer.parseInt(m[1]));
					msgs.append("<msg").append(count).append("><id>").append(m[2]).append("</id><msgtitle>").append(esc(m[3]))
							.append("</msgtitle><msginfo>").append(esc(m[4])).append("</msginfo><pageid>").append(esc(m[5]))
							.append("</pageid></msg").append(count).append(">");
				}
			}
			if (count > 0) {
				typeCount++;
				types.append("<msgtype").append(type).append("><ac>").append(count).append("</ac><tname>type").append(type)
						.append("</tname><type>").append(type).append("</type><msgvsn>").append(newest).append("</msgvsn>")
						.append(msgs).append("</msgtype").append(type).append(">");
			}
		}
		return "<xml><st>0</st><msgpush><ac>" + typeCount + "</ac><reqtime>3600000</reqtime><viewtime>100</viewtime>"
				+ types + "</msgpush></xml>";
	}

	public void stop() {
		Port80.unserve(context);
	}
}
