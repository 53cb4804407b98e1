/*
 * Stand-in for the game centre's server (http://games.example/service/android/op.jsp, port 80,
 * shared with the other stand-ins through Port80), a game's server that can't be had here. It keeps
 * users (with their friends, chats, pictures, gold and sign-ins), games by category, and the
 * settings that getInit hands out, and answers each command of the SDK's XML envelope (<cmd>) from
 * them and from the request, <st> first. A request it can't serve (no or unknown command, unknown
 * user or game, missing values, a bad signature) gets a non-zero <st> and a <msginfo>. It also
 * serves the download host's files (downurl, /down/) that a test gives it, and the pictures
 * it names (users', games', tabs', items': /pic/), each a plain grey placeholder.
 */
package com.rendabex.sdk;

import cn.teldavan.game.moregame.Port80;
import com.sun.net.httpserver.HttpContext;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class GameCentreServer {
	/** A user: uid, nick, sign, picture, level, gold, birthday, address; friends' uids; sign-in day. */
	public static final class User {
		public final String uid;
		public String name, sign = "", pic = "head_0.png", level = "1", birthday = "", address = "", signDay = "";
		/** Sex code ("0" male, "1" female, "2" undisclosed), bound phone number, gold medals won. */
		public String sex = "2", mobile = "", medals = "0";
		public int gold;
		public final List<String> friends = new ArrayList<>();
		public final List<String[]> chats = new CopyOnWriteArrayList<>(); // from, text, date
		public final List<String> looks = new ArrayList<>();
		/** Who looked at this user's page (getUserInfo), the latest first; the age updateUserInfo sends. */
		public final List<String> visitors = new ArrayList<>();
		public String age = "";
		public final List<String> commands = new ArrayList<>();

		User(String uid, String name, int gold) {
			this.uid = uid;
			this.name = name;
			this.gold = gold;
		}
	}

	/** A game: id, unique code, name, package, size, text, picture, download path, category. */
	public static final class Game {
		public final String id, code, name, pkg, size, text, pic, down, category;

		Game(String id, String code, String name, String pkg, String size, String text, String pic, String down, String category) {
			this.id = id;
			this.code = code;
			this.name = name;
			this.pkg = pkg;
			this.size = size;
			this.text = text;
			this.pic = pic;
			this.down = down;
			this.category = category;
		}
	}

	/** A challenge: id, title, letter text, creator, players' uids, cost, game, status (0 open, 1 joined). */
	public static final class Battle {
		public final String id, bbid, talk, game;
		public final int cost;
		public String status = "0";
		public final List<String> players = new CopyOnWriteArrayList<>();

		Battle(String id, String bbid, String talk, String game, int cost) {
			this.id = id;
			this.bbid = bbid;
			this.talk = talk;
			this.game = game;
			this.cost = cost;
		}
	}

	/** What getInit hands out: picture/download bases, tabs (the index page third: the back key and the top bar take it for home), fee list, share text. */
	public String upic = "http://games.example/pic/user/", gpic = "http://games.example/pic/game/", downurl = "http://games.example/down/",
			mpic = "http://games.example/pic/item/", msgpic = "http://games.example/pic/msg/", tabs = "p21,p23,p22,p26", indextab = "p22",
			shareinfo = "一起来PK吧", gameid = "1";
	/** The cost in gold of issuing (cmdtype 1) and accepting (cmdtype 2) a challenge: getInit's fee 0 and 2. */
	public int issueCost = 10, acceptCost = 5;
	/** getInit's other fee values: 7 the price of a charge SMS, 9 the charge SMSs a day, 35 a percentage. */
	public String[] fees = "0,1,0,1,1,1,1,2,1,3,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,10,20,1,1,1,1,1,1,1,100".split(",");
	/** The letter text that a challenge starts with (getUserList's and getRankList's talk). */
	public String talk = "来挑战我吧";
	/** How many stock avatars (head_N.png) getUserPicList offers. */
	public int stockPics = 8;
	/** Notices by the type getSimpleMsgInfo asks for: type, link, title, content, image, page id. */
	public final List<String[]> notices = new CopyOnWriteArrayList<>();
	/** getInit's web pages (web_type 0 the tab page, 1 help, 2 terms, 3 a mission's login) and the page keys with a banner ad. */
	public String[] webPages = {"http://games.example/web/tab.html", "http://games.example/web/help.html",
			"http://games.example/web/terms.html", "http://games.example/web/login.html"};
	public String adv = "";
	/** The sign key and salts the signed commands use. */
	public String signKey = "YOUR_SIGN_KEY";

	public final Map<String, User> users = new LinkedHashMap<>();
	public final Map<String, String> categories = new LinkedHashMap<>();
	public final List<Game> games = new ArrayList<>();
	public final List<Battle> battles = new ArrayList<>();
	public final List<String> received = new ArrayList<>();
	private final HttpContext context;
	/** The download host's files (downurl, games.example/down/), by file name; another name gets a 404. */
	public final Map<String, byte[]> files = new LinkedHashMap<>();
	private final HttpContext downloads, pictures;
	private final Map<String, String> uidOfImsi = new LinkedHashMap<>();
	private int nextUid = 1001;

	public GameCentreServer() throws IOException {
		context = Port80.serve("/service/android/op.jsp", exchange -> {
			String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = answer(request).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		downloads = Port80.serve("/down/", exchange -> {
			byte[] file = files.get(exchange.getRequestURI().getPath().substring("/down/".length()));
			exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (file != null) out.write(file);
			}
		});
		BufferedImage grey = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) grey.setRGB(x, y, 0x999999);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(grey, "png", png);
		byte[] picture = png.toByteArray();
		pictures = Port80.serve("/pic/", exchange -> {
			exchange.sendResponseHeaders(200, picture.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(picture);
			}
		});
	}

	public void stop() {
		Port80.unserve(context, downloads, pictures);
	}

	public synchronized User addUser(String name, int gold) {
		User user = new User("" + nextUid++, name, gold);
		users.put(user.uid, user);
		return user;
	}

	public synchronized Game addGame(String name, String pkg, String category) {
		Game game = new Game("" + (games.size() + 1), "g" + (games.size() + 1), name, pkg, "1024", name, name + ".png", name + ".apk", category);
		games.add(game);
		return game;
	}

	/** A challenge that a user has sent to the others, with its letter text, as startBattle keeps it. */
	public synchronized Battle addBattle(User by, String talk, User... rivals) {
		Battle b = new Battle("" + (battles.size() + 1), by.uid, talk, gameid, issueCost);
		b.players.add(by.uid);
		for (User u : rivals) b.players.add(u.uid);
		battles.add(b);
		return b;
	}

	/** The requests received so far, as sent. */
	public synchronized List<String> received() {
		return new ArrayList<>(received);
	}

	private static final class Refused extends Exception {
		final int st;

		Refused(int st, String info) {
			super(info);
			this.st = st;
		}
	}

	private static String tag(String name, String request) {
		Matcher m = Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</" + name + ">", Pattern.DOTALL).matcher(request);
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&") : null;
	}

	private static String need(String name, String request) throws Refused {
		String value = tag(name, request);
		if (value == null || value.isEmpty()) throw new Refused(3, "缺少参数 " + name);
		return value;
	}

	private static int number(String name, String request) throws Refused {
		try {
			return Integer.parseInt(need(name, request));
		} catch (NumberFormatException e) {
			throw new Refused(3, "参数有误 " + name);
		}
	}

	private User user(String uid) throws Refused {
		User user = users.get(uid);
		if (user == null) throw new Refused(2, "用户不存在");
		return user;
	}

	private static StringBuilder t(StringBuilder out, String name, Object value) {
		String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return out.append('<').append(name).append('>').append(text).append("</").append(name).append('>');
	}

	private static String md5(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	synchronized String answer(String request) {
		received.add(request);
		StringBuilder out = new StringBuilder();
		try {
			reply(String.valueOf(tag("cmd", request)), request, out);
		} catch (Refused e) {
			out.setLength(0);
			t(t(out, "st", e.st), "msginfo", e.getMessage());
			return "<?xml version='1.0' encoding='utf-8'?><xml>" + out + "</xml>";
		}
		return "<?xml version='1.0' encoding='utf-8'?><xml><st>0</st>" + out + "</xml>";
	}

	private void userInfo(StringBuilder out, User u) {
		out.append("<userinfo>");
		t(t(t(t(t(out, "un", u.name), "um", u.sign), "upic", u.pic), "ug", u.gold), "ule", u.level);
		t(t(t(out, "ubirthday", u.birthday), "ufriend", u.friends.size()), "uadd", u.address);
		t(t(t(out, "us", u.sex), "ut", u.mobile), "ub", u.medals);
		// Followers (f); points (upoint) are the gold that getRankList ranks by, its top the most (umaxpoint).
		t(out, "f", users.values().stream().filter(o -> o.friends.contains(u.uid)).count());
		t(t(out, "upoint", u.gold), "umaxpoint", users.values().stream().mapToInt(o -> o.gold).max().getAsInt());
		// The war record: the battles the user is in; it keeps no results, so no wins.
		t(t(out, "ubattle", battles.stream().filter(b -> b.players.contains(u.uid)).count()), "ubwin", 0);
		out.append("</userinfo>");
	}

	private void gameEntry(StringBuilder out, Game g) {
		out.append("<game>");
		t(t(t(t(t(out, "gameid", g.id), "guniqcode", g.code), "gname", g.name), "pkgname", g.pkg), "gpic", g.pic);
		t(t(t(out, "modifytime", "2026-01-01"), "pkgsize", g.size), "ginfo", g.text);
		t(out, "downurl", g.down).append("</game>");
	}

	private void reply(String cmd, String r, StringBuilder out) throws Refused {
		switch (cmd) {
		case "getUserUid": {
			// One uid a SIM card: a known IMSI gets its uid again, a new one (or none) a new user.
			if (!"2".equals(tag("v", r))) throw new Refused(3, "参数有误 v");
			String imsi = String.valueOf(tag("imsi", r));
			User u = imsi.isEmpty() ? null : users.get(uidOfImsi.get(imsi));
			if (u == null) {
				u = addUser("玩家" + nextUid, 0);
				if (!imsi.isEmpty()) uidOfImsi.put(imsi, u.uid);
			}
			t(out, "uid", u.uid);
			return;
		}
		case "getInit": {
			// The settings are the same for everyone; a device that has no uid yet gets them too.
			fees[0] = "" + issueCost;
			fees[2] = "" + acceptCost;
			t(t(t(t(out, "rid", "r" + received.size()), "fee", String.join(",", fees)), "tab", tabs), "indextab", indextab);
			t(out, "tabpic", gpic).append("<tables>");
			for (String key : tabs.split(",")) {
				out.append("<table>");
				t(t(t(t(out, "timg", key + ".png"), "timgselect", key + "_on.png"), "tn", key), "tpid", key).append("</table>");
			}
			out.append("</tables>");
			t(t(t(t(t(t(t(out, "shareinfo", shareinfo), "gameid", gameid), "upic", upic), "gpic", gpic), "downurl", downurl), "mpic", mpic), "msgpic", msgpic);
			out.append("<addrs>");
			for (int i = 0; i < webPages.length; i++) {
				t(t(out.append("<a>"), "add", webPages[i]), "pg", i).append("</a>");
			}
			out.append("</addrs>");
			if (!adv.isEmpty()) t(out, "adv", adv);
			// The message centre's groups with their new messages: s/c notices ("2"), acts/actc
			// activities ("5"), ms/mc the messages left for the user ("6").
			User me = users.get(tag("uid", r));
			t(t(out, "s", "系统公告"), "c", notices.stream().filter(n -> n[0].equals("2")).count());
			t(t(out, "acts", "活动公告"), "actc", notices.stream().filter(n -> n[0].equals("5")).count());
			t(t(out, "ms", "新留言"), "mc", me == null ? 0 : me.chats.size());
			return;
		}
		case "getUserInfo": {
			User viewer = user(need("uid", r)), u = user(need("userid", r));
			if (u != viewer) {
				u.visitors.remove(viewer.uid);
				u.visitors.add(0, viewer.uid);
			}
			userInfo(out, u);
			return;
		}
		case "updateUserInfo": {
			User u = user(need("uid", r));
			u.name = need("n", r);
			u.sex = String.valueOf(tag("s", r));
			u.age = String.valueOf(tag("a", r));
			u.birthday = String.valueOf(tag("ubirthday", r));
			userInfo(out, u);
			return;
		}
		case "updateUserPic": {
			user(need("uid", r)).pic = "head_" + number("photo", r) + ".png";
			return;
		}
		case "uploadUserPic": {
			User u = user(need("uid", r));
			need("pic", r);
			u.pic = u.uid + "." + need("type", r);
			return;
		}
		case "getUserList": {
			User u = user(need("uid", r));
			User of = users.get(tag("userid", r)) != null ? users.get(tag("userid", r)) : u;
			int pn = Math.max(1, number("pn", r)), ps = Math.max(1, number("ps", r));
			List<String> ids = new ArrayList<>("1".equals(tag("type", r)) ? of.friends : users.keySet());
			if ("3".equals(tag("type", r))) ids = new ArrayList<>(of.visitors); // who looked at of's page
			if ("2".equals(tag("type", r))) ids.removeIf(id -> !users.get(id).friends.contains(of.uid)); // who follow of
			if ("0".equals(tag("type", r))) ids.remove(u.uid); // the other players: not the asker
			// utalk: the letter text a challenge to these users starts with; aic: the pages.
			t(t(t(out, "utalk", talk), "ac", ids.size()), "aic", (ids.size() + ps - 1) / ps).append("<lu>");
			for (String id : ids.subList(Math.min(ids.size(), (pn - 1) * ps), Math.min(ids.size(), pn * ps))) {
				User f = users.get(id);
				out.append("<iu>");
				t(t(t(t(t(t(t(out, "vid", f.uid), "n", f.name), "upic", f.pic), "f", u.friends.contains(f.uid)), "l", f.level), "s", "0"), "ulen", f.friends.size());
				out.append("</iu>");
			}
			out.append("</lu>");
			return;
		}
		case "userChat": {
			User u = user(need("uid", r));
			User to = user(need("userid", r));
			String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			to.chats.add(new String[] {u.uid, need("cont", r), date});
			out.append("<chatinfo>");
			t(out, "date", date).append("</chatinfo>");
			return;
		}
		case "userLook": {
			// type "0" follows the user, any other type stops following
			User u = user(need("uid", r)), to = user(need("userid", r));
			to.looks.add(u.uid);
			u.friends.remove(to.uid);
			if ("0".equals(tag("type", r))) u.friends.add(to.uid);
			return;
		}
		case "uploadUserSingleScore": {
			User u = user(need("uid", r));
			int score = number("s", r);
			t(t(out, "couponid", u.uid + "-" + score), "msg", "成绩 " + score + " 已记录");
			return;
		}
		case "getUserRandomIdOnline": {
			User u = user(need("uid", r));
			int num = number("num", r);
			out.append("<codes>");
			for (int i = 0; i < num; i++) {
				out.append("<code>");
				t(t(out, "port", "10660000"), "cmd", "PK" + u.uid + "-" + i).append("</code>");
			}
			out.append("</codes>");
			return;
		}
		case "getUserRandomId": {
			t(out, "rid", user(need("uid", r)).uid + "-" + received.size());
			return;
		}
		case "userShare": {
			// A mission's step (type its code) or a share of a mission (no type).
			User u = user(need("uid", r));
			u.gold += 5;
			t(t(out, "gold", 5), "fgold", u.gold);
			return;
		}
		case "userSignOrNot": {
			User u = user(need("uid", r));
			t(out, "status", today().equals(u.signDay) ? 1 : 0);
			return;
		}
		case "userSign": {
			User u = user(need("uid", r));
			if (today().equals(u.signDay)) throw new Refused(4, "今天已经签到");
			u.signDay = today();
			u.gold += 2;
			t(out, "gold", 2);
			return;
		}
		case "getGameCateList": {
			t(t(out.append("<gametypes>"), "ac", 1), "aic", categories.size());
			for (Map.Entry<String, String> c : categories.entrySet()) {
				long count = games.stream().filter(g -> g.category.equals(c.getKey())).count();
				out.append("<gtype>");
				t(t(t(t(out, "typeid", c.getKey()), "typename", c.getValue()), "gamecount", count), "typeicon", "type" + c.getKey() + ".png").append("</gtype>");
			}
			out.append("</gametypes>");
			return;
		}
		case "getGameInfo": {
			String id = tag("gameid", r), code = tag("guniqcode", r), pkg = tag("pkg", r);
			for (Game g : games) {
				if (g.id.equals(id) || g.code.equals(code) || g.pkg.equals(pkg)) {
					gameEntry(out, g);
					return;
				}
			}
			throw new Refused(2, "游戏不存在");
		}
		case "getGameListByCate":
		case "getGameHotList": {
			String category = "getGameListByCate".equals(cmd) ? need("type", r) : null;
			List<Game> list = new ArrayList<>();
			for (Game g : games) {
				if (category == null || g.category.equals(category)) list.add(g);
			}
			int pn = Math.max(1, number("pn", r)), ps = Math.max(1, number("ps", r));
			// aic: the pages of the list (the client pages up to it).
			t(t(out.append("<games>"), "ac", (list.size() + ps - 1) / ps), "aic", (list.size() + ps - 1) / ps);
			for (Game g : list.subList(Math.min(list.size(), (pn - 1) * ps), Math.min(list.size(), pn * ps))) {
				gameEntry(out, g);
			}
			out.append("</games>");
			return;
		}
		case "advAlter": {
			User u = user(need("uid", r));
			String sign = md5(u.uid + tag("advid", r) + tag("advfrom", r) + tag("advpvd", r) + tag("state", r) + tag("advtype", r) + "YOUR_ADV_SALT");
			if (!sign.equals(tag("md5", r))) throw new Refused(5, "签名错误");
			u.gold += 1;
			t(out, "gold", 1);
			return;
		}
		case "clientCmdRecorder": {
			User u = user(need("uid", r));
			String code = need("cmdcode", r), info = String.valueOf(tag("cmdinfo", r));
			if (tag("key", r) != null && !md5(u.uid + code + signKey + info + tag("thirdurl", r) + tag("thirdid", r) + tag("thirdprice", r) + "YOUR_TRANS_SALT").equals(tag("key", r))) {
				throw new Refused(5, "签名错误");
			}
			u.commands.add(code + ":" + info);
			return;
		}
		case "getCmdCostInfo": {
			User u = user(need("uid", r));
			int cost = "2".equals(need("cmdtype", r)) ? acceptCost : issueCost;
			// A PK costs its fee once (the pages say "PK需消耗N游戏豆"), whatever num counts (players, the letter's stake).
			number("num", r);
			int total = cost;
			out.append("<billing>");
			t(t(t(t(t(t(out, "costg", total), "isok", u.gold >= total ? 0 : 1), "ugold", u.gold), "sms", 1), "oweg", Math.max(0, total - u.gold)), "note", 1);
			t(t(t(t(out, "other", 1), "alipay", 1), "pf", "BD" + u.uid), "tel", "10660001").append("</billing><task>");
			int i = 0;
			for (Game g : games) {
				out.append("<ui>");
				t(t(t(t(t(t(t(t(out, "mid", ++i), "mt", "47"), "mtitle", g.name), "mpic", g.pic), "mc", g.text), "mgold", 5), "downurl", g.down), "gid", g.id).append("</ui>");
			}
			out.append("</task>");
			return;
		}
		case "startBattle": {
			User u = user(need("uid", r));
			List<String> rivals = new ArrayList<>();
			for (String id : need("vsuids", r).split(",")) rivals.add(user(id).uid);
			if (u.gold < issueCost) throw new Refused(4, "游戏豆不足");
			u.gold -= issueCost;
			Battle b = new Battle("" + (battles.size() + 1), u.uid, String.valueOf(tag("talk", r)), gameid, issueCost);
			b.players.add(u.uid);
			b.players.addAll(rivals);
			battles.add(b);
			t(out, "battlekey", "k" + b.id + "-" + u.uid);
			return;
		}
		case "joinBattle": {
			User u = user(need("uid", r));
			String bid = need("bid", r);
			Battle b = battles.stream().filter(x -> x.id.equals(bid)).findFirst().orElseThrow(() -> new Refused(2, "挑战不存在"));
			if (!b.bbid.equals(tag("bbid", r))) throw new Refused(3, "参数有误 bbid");
			if (u.gold < acceptCost) throw new Refused(4, "游戏豆不足");
			u.gold -= acceptCost;
			if (!b.players.contains(u.uid)) b.players.add(u.uid);
			b.status = "1";
			t(out, "battlekey", "k" + b.id + "-" + u.uid);
			return;
		}
		case "getBattleList":
		case "getGameBattleList": {
			User u = user(need("uid", r));
			String game = "getGameBattleList".equals(cmd) ? need("toppid", r) : null;
			List<Battle> list = new ArrayList<>();
			for (Battle b : battles) {
				if (game != null ? b.game.equals(game) : "0".equals(tag("type", r)) || b.players.contains(u.uid)) list.add(b);
			}
			int pn = game != null ? 1 : Math.max(1, number("pn", r)), ps = game != null ? Math.max(1, list.size()) : Math.max(1, number("ps", r));
			t(out, "aic", (list.size() + ps - 1) / ps);
			for (Battle b : list.subList(Math.min(list.size(), (pn - 1) * ps), Math.min(list.size(), pn * ps))) {
				User by = users.get(b.bbid);
				out.append("<battle>");
				t(t(t(t(t(t(t(out, "id", b.id), "name", by.name + "的挑战"), "bid", b.id), "bbid", b.bbid), "cost", b.cost), "talk", b.talk), "status", b.status);
				t(t(out, "type", b.players.size() > 2 ? 2 : 1), "time", "2026-01-01 00:00");
				for (String id : b.players) {
					User p = users.get(id);
					out.append("<player>");
					t(t(t(t(t(out, "pid", p.uid), "pname", p.name), "puser", p.uid), "ppic", p.pic), "pfriend", u.friends.contains(p.uid)).append("</player>");
				}
				out.append("</battle>");
			}
			return;
		}
		case "getUserPicList": {
			user(need("uid", r));
			out.append("<pics>");
			for (int i = 0; i < stockPics; i++) {
				out.append("<pic>");
				t(t(out, "picid", i), "url", "head_" + i + ".png").append("</pic>");
			}
			out.append("</pics>");
			return;
		}
		case "getSimpleMsgInfo": {
			user(need("uid", r));
			String type = need("type", r);
			t(out, "code", type);
			for (String[] n : notices) {
				if (!n[0].equals(type)) continue;
				out.append("<banner>");
				t(t(t(t(t(t(out, "type", n[0]), "link", n[1]), "title", n[2]), "content", n[3]), "img", n[4]), "typeid", n[5]).append("</banner>");
			}
			for (Battle b : battles) {
				User by = users.get(b.bbid);
				out.append("<pk>");
				t(t(t(t(t(out, "id", b.id), "type", "1"), "title", by.name + "的挑战"), "content", b.talk), "img", by.pic);
				t(t(t(t(out, "vid", by.uid), "name", by.name), "toppid", b.game), "url", "").append("</pk>");
			}
			return;
		}
		case "getMsgInfo": {
			// A message-centre group: "6" the messages left for the user (userChat), else the
			// notices of that type (content, page key, title).
			User u = user(need("uid", r));
			String type = need("type", r);
			int count = 0;
			t(t(out, "code", "0"), "desc", "").append("<msgs>");
			if ("6".equals(type)) {
				for (String[] c : u.chats) {
					User from = users.get(c[0]);
					out.append("<msg>");
					t(t(t(t(out, "mid", u.uid + "-" + count++), "minfo", c[1]), "ruid", c[0]), "rid", c[0]);
					t(t(out, "sname", from == null ? "" : from.name), "mtime", c[2]).append("</msg>");
				}
			} else {
				for (String[] n : notices) {
					if (!n[0].equals(type)) continue;
					out.append("<msg>");
					t(t(t(t(out, "mid", type + "-" + count++), "minfo", n[3]), "rid", n[5]), "sname", n[2]);
					t(out, "sicon", n[4]).append("</msg>");
				}
			}
			out.append("</msgs>");
			t(t(out, "skey", "msg" + type), "svalue", count);
			return;
		}
		case "getRankList": {
			user(need("uid", r));
			List<User> ranked = new ArrayList<>(users.values());
			ranked.sort((a, b) -> b.gold - a.gold);
			t(t(out, "title", "游戏豆排行"), "talk", talk).append("<ranks>");
			for (User u : ranked) {
				out.append("<rank>");
				t(t(t(t(t(out, "vid", u.uid), "n", u.name), "upic", u.pic), "l", u.level), "s", u.gold).append("</rank>");
			}
			out.append("</ranks>");
			return;
		}
		case "getOtherGameInfo": {
			// The PK area's status rows of a game: its battles (opening the battle page p29) and
			// the user's friends (opening the friends page p25).
			User u = user(need("uid", r));
			String id = tag("gameid", r), code = tag("guniqcode", r), pkg = tag("pkg", r);
			for (Game g : games) {
				if (g.id.equals(id) || g.code.equals(code) || g.pkg.equals(pkg)) {
					int count = 0;
					for (Battle b : battles) {
						if (b.game.equals(g.id)) count++;
					}
					t(t(out, "status", g.name + "有" + count + "场PK"), "statuspage", "p29");
					t(t(out, "friend", "你有" + u.friends.size() + "位好友"), "friendpage", "p25");
					return;
				}
			}
			throw new Refused(2, "游戏不存在");
		}
		case "getMissionList": {
			// The task wall: a download task for each game, the account tasks (48 bind, 49 avatar,
			// 50 login), the post task, and today's sign-in while it is not done.
			User u = user(need("uid", r));
			out.append("<missions>");
			for (Game g : games) {
				out.append("<mission/>");
				t(t(t(t(t(t(t(out, "id", "47"), "gid", g.id), "url", g.down), "pkgname", g.pkg), "title", "下载游戏"), "reward", 10), "gname", g.name);
				t(out, "pic", g.pic);
			}
			String[][] tasks = {{"48", "绑定手机", "账号任务"}, {"49", "修改头像", "账号任务"}, {"50", "登录网页", "账号任务"}, {"51", "分享给好友", "分享任务"}};
			for (String[] task : tasks) {
				out.append("<mission/>");
				t(t(t(t(out, "id", task[0]), "title", task[2]), "reward", 5), "gname", task[1]);
			}
			if (!today().equals(u.signDay)) {
				out.append("<mission/>");
				t(t(out, "id", "52"), "title", "每日签到");
			}
			out.append("</missions>");
			return;
		}
		default:
			throw new Refused(1, "未知命令 " + cmd);
		}
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
