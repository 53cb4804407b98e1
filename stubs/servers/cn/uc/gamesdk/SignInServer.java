/*
 * Stand-in for the account SDK's sign-in server (api.gamesdk.example, path /cs/, port 80 shared with
 * the other stand-ins through Port80), which can't be had here. It keeps the accounts registered
 * through it (and the game accounts a test adds), answers each service from what it was sent:
 * ucid.user.register, ucid.user.login, game.user.verify (the game-account check), ucid.bind.verify,
 * ucid.user.verifyAlpha, ucid.user.updatePwd, ucid.user.feedback and system.sdklog. Replies are
 * {"status":1,"message":...,"data":{...}}; a refused request has status 0 and says why, a request with
 * an unknown session status 3.
 */
package cn.uc.gamesdk;

import cn.teldavan.game.moregame.Port80;
import com.sun.net.httpserver.HttpContext;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public final class SignInServer {
	private static final int TIMEOUT = 3600;

	private static final class Account {
		final long ucid;
		final String nickName;
		String password;
		boolean activated;

		Account(long ucid, String nickName, String password) {
			this.ucid = ucid;
			this.nickName = nickName;
			this.password = password;
		}
	}

	private final HttpContext context;
	private final Map<Long, Account> accounts = new HashMap<>();
	private final Map<String, Account> sessions = new HashMap<>();
	private final Map<String, String> gameAccounts = new HashMap<>();
	private final Map<String, Account> boundGameAccounts = new HashMap<>();
	private final Map<String, String> tickets = new HashMap<>();
	private final Set<String> alphaCodes = new HashSet<>();
	private final List<String> feedbacks = new ArrayList<>();
	private final List<String> logs = new ArrayList<>();
	private boolean alphaRequired;
	private long nextUcid = 100001;

	public SignInServer() throws IOException {
		context = Port80.serve("/cs/", exchange -> {
			JSONObject reply;
			try {
				reply = answer(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			} catch (JSONException e) {
				reply = refuse(0, "bad request: " + e.getMessage());
			}
			byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	public void stop() {
		Port80.unserve(context);
	}

	/** An account made outside the app (as on the web site); returns its ucid. */
	public synchronized long addAccount(String nickName, String password) {
		Account account = new Account(nextUcid++, nickName, password);
		accounts.put(account.ucid, account);
		return account.ucid;
	}

	/** A game account that the game's own check accepts. */
	public synchronized void addGameAccount(String name, String password) {
		gameAccounts.put(name, password);
	}

	/** From now on an account logs in only after it is activated with one of the codes added. */
	public synchronized void requireAlphaCode(String code) {
		alphaRequired = true;
		alphaCodes.add(code);
	}

	public synchronized boolean hasAccount(long ucid) {
		return accounts.containsKey(ucid);
	}

	public synchronized List<String> feedbacks() {
		return new ArrayList<>(feedbacks);
	}

	/** The log texts received by system.sdklog, decoded. */
	public synchronized List<String> logs() {
		return new ArrayList<>(logs);
	}

	private synchronized JSONObject answer(JSONObject request) throws JSONException {
		JSONObject data = request.optJSONObject("data");
		if (data == null) data = new JSONObject();
		String gameName = "game " + request.optJSONObject("game").optInt("gameId");
		Account session = sessions.get(request.optString("sid"));
		switch (request.getString("service")) {
			case "ucid.user.register": {
				Account account = accounts.get(addAccount(data.getString("nickName"), data.getString("password")));
				return signedIn(account, gameName);
			}
			case "ucid.user.login": {
				Account account = null;
				try {
					account = accounts.get(Long.parseLong(data.getString("userName")));
				} catch (NumberFormatException e) {
					// not a ucid
				}
				if (account == null) return refuse(0, "帐号不存在");
				if (!account.password.equals(data.getString("password"))) return refuse(0, "密码错误,请重新输入");
				return signedIn(account, gameName);
			}
			case "game.user.verify": {
				String name = data.getString("userName");
				if (!data.getString("password").equals(gameAccounts.get(name))) return refuse(0, "游戏帐户密码有误");
				String ticket = UUID.randomUUID().toString();
				tickets.put(ticket, name);
				return ok(new JSONObject().put("ticket", ticket));
			}
			case "ucid.bind.verify": {
				String name = tickets.remove(data.getString("ticket"));
				if (name == null) return refuse(0, "无效的票据");
				Account account = boundGameAccounts.get(name);
				if (account == null) {
					account = accounts.get(addAccount(name, UUID.randomUUID().toString().substring(0, 8)));
					account.activated = true;
					boundGameAccounts.put(name, account);
				}
				JSONObject reply = signedIn(account, gameName);
				reply.getJSONObject("data").put("password", account.password);
				return reply;
			}
			case "ucid.user.verifyAlpha": {
				Account account = sessions.get(data.optString("sid"));
				if (account == null) return refuse(3, "请重新登录");
				if (!alphaCodes.remove(data.getString("alphaCode"))) return refuse(0, "激活码无效");
				account.activated = true;
				return ok(new JSONObject());
			}
			case "ucid.user.updatePwd":
				if (session == null) return refuse(3, "请重新登录");
				if (!session.password.equals(data.getString("oldPassword"))) return refuse(0, "旧密码错误");
				session.password = data.getString("newPassword");
				return signedIn(session, gameName);
			case "ucid.user.feedback":
				if (session == null) return refuse(3, "请重新登录");
				feedbacks.add(data.optString("content") + " | " + data.optString("phone"));
				return ok(new JSONObject());
			case "system.sdklog":
				logs.add(new String(Base64.getDecoder().decode(data.getString("content")), StandardCharsets.UTF_8));
				return ok(new JSONObject());
			default:
				return refuse(0, "unknown service " + request.getString("service"));
		}
	}

	/** A new session of the account. */
	private JSONObject signedIn(Account account, String gameName) throws JSONException {
		String sid = UUID.randomUUID().toString();
		sessions.put(sid, account);
		return ok(new JSONObject().put("sid", sid).put("timeout", TIMEOUT).put("ucid", account.ucid)
				.put("nickName", account.nickName).put("gameName", gameName)
				.put("isAlpha", alphaRequired && !account.activated ? 1 : 0));
	}

	private static JSONObject ok(JSONObject data) throws JSONException {
		return new JSONObject().put("status", 1).put("message", "").put("data", data);
	}

	private static JSONObject refuse(int status, String message) {
		try {
			return new JSONObject().put("status", status).put("message", message);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
