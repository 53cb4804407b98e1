/*
 * Stand-in for the game platform SDK's client facade (the game's login, cloud save and game-server
 * calls). The code reaches it under several names: com.gamesdk.client.Logger,
 * com.logging.agent.Logger, com.platform.account.Logger, com.sdk.core.Logger/Platform/PlatformUi and
 * com.b.a.a_2; all of them are pointed at this class.
 *
 * A game's server is not rebuilt: this class is the server, on this machine. It keeps the players
 * signed in here (with the time each account was made), the save each one uploaded (bytes, MD5
 * part, time), the attribute words and blob the game posted, the battle records and texts the game
 * posted, the gifts the players sent one another, and answers from them. The state
 * is kept in memory and, once init() has a Context, in the file "platform.dat" of the app's files
 * dir. Nothing is paid here: getBalance() is 0 and every purchase answers unpaid. A newer game
 * version is published only when the setting -Dgame.update names its address.
 */
package com.sdk.api;

import android.content.Context;

import com.sdk.data.EnemyRecord;
import com.sdk.data.FriendRecord;
import com.sdk.data.ItemRecord;
import com.sdk.data.PlayerRecord;
import com.sdk.data.ServerRecord;
import com.sdk.data.TeamRecord;
import com.gamesdk.data.ArchiveFile;
import com.gamesdk.data.SaveData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Logger {
	private static final String UNPAID = "金币不足";

	/** One player as the server keeps it. */
	private static final class Player {
		String auid;
		String account;
		String password = "";
		String name;
		int iconId;
		int gold;
		int paid;
		int[] words;
		byte[] detail;
		byte[] save;
		String md5 = "";
		String key;
		String savedAt = "";
		long created;
		int challengesSeen;

		PlayerRecord toRecord() {
			return new PlayerRecord(auid, account, name, iconId, words, detail);
		}
	}

	private static File storeFile;
	private static String gameId;
	private static String channel;
	private static boolean connected;
	private static Player current;
	private static String lastAuid = "";
	private static final Vector players = new Vector();
	/** Battle records: String[] {winner, loser, mode, stake}; mode 0 and 1 as posted (request 3), 2 arena (request 28). */
	private static final Vector records = new Vector();
	private static final Vector texts = new Vector();
	/** Gifts waiting for their receiver: String[] {sender auid, receiver auid, item text}. */
	private static final Vector gifts = new Vector();
	private static final Random random = new Random();

	// ---- session ----

	public static synchronized void init(Context context, String gameId, String channel, String signKey) {
		Logger.gameId = gameId;
		Logger.channel = channel;
		storeFile = new File(context.getFilesDir(), "platform.dat");
		// a client that starts is not signed in yet
		current = null;
		load();
	}

	public static synchronized boolean isConnected() {
		return connected;
	}

	public static synchronized void reconnect() {
		connected = true;
	}

	public static synchronized boolean isLoggedIn() {
		return current != null;
	}

	public static synchronized boolean isReady() {
		return connected && current != null;
	}

	/**
	 * Signs out and forgets who signed in last, as a player who leaves this machine: the next
	 * landing makes a new guest. No game code calls it; the tests sign a second player in with it.
	 */
	public static synchronized void logout() {
		current = null;
		lastAuid = "";
	}

	/** Ends the signed-in session (SessionManager.resetSession). */
	public static synchronized void signOut() {
		current = null;
	}

	/**
	 * Signs the local player in on the named server: the player who signed in last on this machine,
	 * or a new guest on the first landing. "0" = signed in; "1" = a newer version (getRenderer) comes first.
	 */
	public static synchronized String landing(String server) {
		if (!connected) {
			GameError.setError("未连接服务器");
			return "-1";
		}
		if (getRenderer() != null) {
			// a newer version is out: this client must update before it signs in
			return "1";
		}
		Player p = find(lastAuid);
		if (p == null) {
			p = new Player();
			p.auid = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
			p.account = "guest" + p.auid.substring(0, Math.min(6, p.auid.length()));
			p.name = p.account;
			p.created = System.currentTimeMillis();
			p.key = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
			players.addElement(p);
		}
		current = p;
		lastAuid = p.auid;
		store();
		return "0";
	}

	public static synchronized PlayerRecord getLandingData() {
		return current == null ? null : current.toRecord();
	}

	/**
	 * The address of a newer game version, when this server publishes one: the setting
	 * -Dgame.update=URL (a file server on this machine serves it); none by default.
	 */
	public static synchronized String getRenderer() {
		return System.getProperty("game.update");
	}

	public static synchronized String getUserId() {
		return current == null ? "" : current.auid;
	}

	/** The signed-in player's account name (battle records name players by it). */
	public static synchronized String getUserName() {
		return current == null ? "" : current.account;
	}

	/** The signed-in player's display name. */
	public static synchronized String getName() {
		return current == null ? "" : current.name;
	}

	public static synchronized int getGold() {
		return current == null ? 0 : current.gold;
	}

	/** The money the player has with the platform: nothing is paid on this machine. */
	public static synchronized int getBalance() {
		return 0;
	}

	/** A charge with a prepaid card (the game's pay screen): unpaid here, the balance stays. */
	public static synchronized String charge(int type, int amount, String card, String password) {
		GameError.setError(UNPAID);
		return "-1";
	}

	public static synchronized int getPaidTotal() {
		return current == null ? 0 : current.paid;
	}

	// ---- cloud save ----

	public static synchronized String uploadArchive(byte[] data, String md5) {
		if (!signedIn()) {
			return "-1";
		}
		current.save = data;
		current.md5 = md5;
		current.savedAt = now();
		store();
		return "0";
	}

	public static synchronized String uploadAttributes(int[] words, byte[] detail) {
		if (!signedIn()) {
			return "-1";
		}
		current.words = words;
		current.detail = detail;
		store();
		return "0";
	}

	/** The signed-in player's save; a player who uploaded none gets an empty one. */
	public static synchronized ArchiveFile downloadArchive() {
		if (!signedIn()) {
			return null;
		}
		byte[] bytes = current.save == null ? new byte[0] : current.save;
		return new ArchiveFile(current.save == null ? null : current.savedAt, getRowData(), settings(),
				new SaveData(bytes, current.md5, current.key));
	}

	public static synchronized String getSceneTag() {
		return now();
	}

	/** The signed-in player's time data: [2][0] = minutes since the account was made. */
	public static synchronized int[][] getRowData() {
		if (current == null) {
			return null;
		}
		return new int[][] { new int[0], new int[0],
				{ (int) ((System.currentTimeMillis() - current.created) / 60000L) } };
	}

	/**
	 * The server's settings for the game ([0] table overrides, [1] "bonus|rate", [2] unused,
	 * [3] notice): nobody runs this server, so none is set.
	 */
	private static byte[][] settings() {
		return new byte[4][0];
	}

	public static synchronized String getArchiveKey() {
		return current == null ? null : current.key;
	}

	/** The gifts waiting for the signed-in player, from the from-th to the to-th; null when none. */
	public static synchronized ItemRecord[] getSpriteSheets(int from, int to) {
		Vector mine = giftsFor(current);
		if (mine.size() <= from) {
			return null;
		}
		ItemRecord[] out = new ItemRecord[Math.min(to + 1, mine.size()) - from];
		for (int i = 0; i < out.length; i++) {
			out[i] = new ItemRecord(((String[]) mine.elementAt(from + i))[2]);
		}
		return out;
	}

	/**
	 * The signed-in player sends a gift (an item text, as ItemInfo reads it) to the player with this
	 * account. No game code calls it; the tests send gifts with it.
	 */
	public static synchronized String sendGift(String account, String content) {
		Player to = findByAccount(account);
		if (!signedIn() || to == null) {
			return "-1";
		}
		gifts.addElement(new String[] { current.auid, to.auid, content });
		store();
		return "0";
	}

	private static Vector giftsFor(Player p) {
		Vector mine = new Vector();
		for (int i = 0; p != null && i < gifts.size(); i++) {
			if (((String[]) gifts.elementAt(i))[1].equals(p.auid)) {
				mine.addElement(gifts.elementAt(i));
			}
		}
		return mine;
	}

	public static synchronized String loadGameTime() {
		return now();
	}

	// ---- game server ----

	/** The texts posted on this server (submitText), count of them from start. */
	public static synchronized Object enterGame(int kind, int start, int count) {
		if (!signedIn()) {
			return null;
		}
		Vector part = slice(texts, start, count);
		String[] out = new String[part.size()];
		part.copyInto(out);
		return out;
	}

	/**
	 * The players that have posted attributes, filtered by the AUIDs named in where
	 * ("AUID = 'a' OR AUID = 'b'"; no AUID named = all), count of them from start.
	 */
	public static synchronized PlayerRecord[] queryPlayers(int start, int count, String where, boolean a,
			boolean b, boolean c, int d) {
		Vector ids = new Vector();
		Matcher m = Pattern.compile("'([^']*)'").matcher(where == null ? "" : where);
		while (m.find()) {
			ids.addElement(m.group(1));
		}
		Vector found = new Vector();
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.elementAt(i);
			if (p.words != null && (ids.isEmpty() || ids.contains(p.auid))) {
				found.addElement(p);
			}
		}
		return toRecords(slice(found, start, count));
	}

	public static synchronized String postRecord(String winner, String loser, int mode, int stake) {
		if (!signedIn()) {
			return "-1";
		}
		records.addElement(new String[] { winner, loser, String.valueOf(mode), String.valueOf(stake) });
		store();
		return "0";
	}

	/** The signed-in player takes these gifts of its own: "0", or "-1" when one is not waiting for it. */
	public static synchronized String upgradeLevel(ItemRecord[] items, int level) {
		Vector mine = giftsFor(current);
		Vector taken = new Vector();
		for (int i = 0; i < items.length; i++) {
			for (int j = 0; j < mine.size() && taken.size() == i; j++) {
				String[] gift = (String[]) mine.elementAt(j);
				if (gift[2].equals(items[i].getContent()) && !taken.contains(gift)) {
					taken.addElement(gift);
				}
			}
		}
		if (!signedIn() || taken.size() < items.length) {
			GameError.setError("-1");
			return "-1";
		}
		for (int i = 0; i < taken.size(); i++) {
			gifts.removeElement(taken.elementAt(i));
		}
		store();
		return "0";
	}

	/** The players ranked by the stakes they won, count of them from start. */
	public static synchronized Object getScoreRanking(int start, int count) {
		return ranking(start, count, true);
	}

	/** The players ranked by the battles they won, count of them from start. */
	public static synchronized Object getRanking(int start, int count) {
		return ranking(start, count, false);
	}

	/** The player at place id of this server's list. */
	public static synchronized Object requestById(int id) {
		if (id < 0 || id >= players.size()) {
			GameError.setError("没有这个玩家");
			return null;
		}
		return ((Player) players.elementAt(id)).toRecord();
	}

	/** Signs in the player with this account and password. */
	public static synchronized String sendCredentials(String account, String password) {
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.elementAt(i);
			if (p.account.equals(account) && p.password.equals(password)) {
				current = p;
				lastAuid = p.auid;
				store();
				return "0";
			}
		}
		GameError.setError("账号或密码错误");
		return "-1";
	}

	public static synchronized String changePassword(String oldPassword, String newPassword) {
		if (!signedIn()) {
			return "-1";
		}
		if (!current.password.equals(oldPassword == null ? "" : oldPassword)) {
			GameError.setError("密码错误");
			return "-1";
		}
		current.password = newPassword;
		store();
		return "0";
	}

	/** Deletes the account with its save and data; a deleted signed-in player is signed out. */
	public static synchronized String deleteAccount(String account) {
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.elementAt(i);
			if (p.account.equals(account)) {
				players.removeElementAt(i);
				if (p == current) {
					current = null;
					lastAuid = "";
				}
				store();
				return "0";
			}
		}
		GameError.setError("账号不存在");
		return "-1";
	}

	/** The other players of this machine are the player's friends; count of them from start. */
	public static synchronized FriendRecord[] queryFriends(String userId, boolean a, int start, int count, int d) {
		Vector others = others(userId);
		Vector part = slice(others, start, count);
		FriendRecord[] out = new FriendRecord[part.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = new FriendRecord(((Player) part.elementAt(i)).auid);
		}
		return out;
	}

	/** Gives the signed-in guest a name and an icon. */
	public static synchronized String renameGuest(String name, int iconId) {
		if (!signedIn() || !named(name)) {
			return "-1";
		}
		current.name = name;
		current.iconId = iconId;
		store();
		return "0";
	}

	/** Gives the signed-in guest an account name. */
	public static synchronized String registerGuest(String account) {
		if (!signedIn()) {
			return "-1";
		}
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.elementAt(i);
			if (p != current && p.account.equals(account)) {
				GameError.setError("账号已存在");
				return "-1";
			}
		}
		current.account = account;
		store();
		return "0";
	}

	/** Not kept by this server. */
	public static synchronized Object seizeSkill(int a, int b) {
		GameError.setError("本机服务器不提供");
		return null;
	}

	/** A purchase: unpaid here. */
	public static synchronized String buyGoods(int a, int b, int[] words, byte[] detail) {
		GameError.setError(UNPAID);
		return "-1";
	}

	/** The other players of this machine that have posted attributes, in list order. */
	public static synchronized EnemyRecord[] getEnemyList() {
		if (!signedIn()) {
			return null;
		}
		Vector others = others(current.auid);
		Vector out = new Vector();
		for (int i = 0; i < others.size(); i++) {
			Player p = (Player) others.elementAt(i);
			if (p.words != null) {
				out.addElement(new EnemyRecord(p.auid, out.size()));
			}
		}
		EnemyRecord[] list = new EnemyRecord[out.size()];
		out.copyInto(list);
		return list;
	}

	/**
	 * The result of an arena battle of the signed-in player against the player with this account
	 * name (won: the signed-in player won), kept as a battle record of mode 2; answers the arena's
	 * players again, as getEnemyList.
	 */
	public static synchronized EnemyRecord[] findEnemies(String name, boolean won) {
		if (!signedIn()) {
			return null;
		}
		records.addElement(new String[] { won ? current.account : name, won ? name : current.account, "2", "0" });
		store();
		return getEnemyList();
	}

	/** A purchase: unpaid here. */
	public static synchronized Object buyItem(String item) {
		GameError.setError(UNPAID);
		return null;
	}

	/**
	 * Pending entries for the signed-in player: kind 0 = challenges (battles it lost since it last
	 * asked, with the winner), kind 2 = the gifts waiting for it, with their sender.
	 */
	public static synchronized TeamRecord[] findTeams(int count, int kind) {
		if (!signedIn()) {
			return null;
		}
		Vector out = new Vector();
		if (kind == 0) {
			Vector lost = lostBattles();
			for (int i = current.challengesSeen; i < lost.size() && out.size() < count; i++) {
				Player winner = findByAccount(((String[]) lost.elementAt(i))[0]);
				if (winner != null) {
					out.addElement(new TeamRecord(winner.auid));
				}
			}
			current.challengesSeen = lost.size();
			store();
		}
		Vector mine = kind == 2 ? giftsFor(current) : new Vector();
		for (int i = 0; i < mine.size() && out.size() < count; i++) {
			out.addElement(new TeamRecord(((String[]) mine.elementAt(i))[0]));
		}
		TeamRecord[] list = new TeamRecord[out.size()];
		out.copyInto(list);
		return list;
	}

	/** The only game server: the one on this machine. */
	public static synchronized ServerRecord[] getServerList() {
		return new ServerRecord[] { new ServerRecord(gameId + "/" + channel) };
	}

	public static synchronized String submitText(String text) {
		if (!signedIn()) {
			return "-1";
		}
		texts.addElement(text);
		store();
		return "0";
	}

	/** Every player of this machine's server that posted attributes. */
	public static synchronized Object getSectMembers(String sect) {
		return queryPlayers(0, players.size(), "", false, false, false, 0);
	}

	/** Not kept by this server: -1. */
	public static synchronized int startSeize(int a, int b) {
		GameError.setError("本机服务器不提供");
		return -1;
	}

	/** The players that posted attributes, count of them from start. */
	public static synchronized Object startTeam(int kind, int start, int count) {
		return queryPlayers(start, count, "", false, false, false, kind);
	}

	/** The last battle record posted: {winner, loser, mode, stake}. */
	public static synchronized Object getTeamResult() {
		if (records.isEmpty()) {
			GameError.setError("没有战斗记录");
			return null;
		}
		return records.lastElement();
	}

	public static synchronized String postName(String name) {
		if (!signedIn() || !named(name)) {
			return "-1";
		}
		current.name = name;
		store();
		return "0";
	}

	/** A purchase: unpaid here. */
	public static synchronized String unlockSkill(int a, int b) {
		GameError.setError(UNPAID);
		return "-1";
	}

	// ---- platform UI and counters ----

	/** Whether the platform's own screens are open: this stand-in has none. */
	public static boolean isBusy() {
		return false;
	}

	public static void pause() {
	}

	public static void hideUi() {
	}

	/** The gifts waiting for the signed-in player. */
	public static synchronized int pendingGifts() {
		return giftsFor(current).size();
	}

	/** The battles the signed-in player lost that findTeams(…, 0) has not yet returned. */
	public static synchronized int pendingChallenges() {
		return current == null ? 0 : lostBattles().size() - current.challengesSeen;
	}

	/** Nobody on this machine posts notices. */
	public static synchronized int noticeCount() {
		return 0;
	}

	/** The texts posted on this server. */
	public static synchronized int messageCount() {
		return texts.size();
	}

	// ---- helpers ----

	private static boolean signedIn() {
		if (current == null) {
			GameError.setError("未登录");
			return false;
		}
		return true;
	}

	/** A player's name must hold more than blanks. */
	private static boolean named(String name) {
		if (name == null || name.trim().length() == 0) {
			GameError.setError("名字不能为空");
			return false;
		}
		return true;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static Player find(String auid) {
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.elementAt(i);
			if (p.auid.equals(auid)) {
				return p;
			}
		}
		return null;
	}

	private static Player findByAccount(String account) {
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.elementAt(i);
			if (p.account.equals(account)) {
				return p;
			}
		}
		return null;
	}

	private static Vector others(String auid) {
		Vector out = new Vector();
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.elementAt(i);
			if (!p.auid.equals(auid)) {
				out.addElement(p);
			}
		}
		return out;
	}

	private static Vector lostBattles() {
		Vector out = new Vector();
		for (int i = 0; i < records.size(); i++) {
			String[] r = (String[]) records.elementAt(i);
			if (r[1].equals(current.account) && !r[0].equals(current.account)) {
				out.addElement(r);
			}
		}
		return out;
	}

	private static Vector slice(Vector all, int start, int count) {
		Vector out = new Vector();
		for (int i = Math.max(0, start); i < all.size() && out.size() < count; i++) {
			out.addElement(all.elementAt(i));
		}
		return out;
	}

	private static PlayerRecord[] toRecords(Vector list) {
		PlayerRecord[] out = new PlayerRecord[list.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = ((Player) list.elementAt(i)).toRecord();
		}
		return out;
	}

	private static PlayerRecord[] ranking(int start, int count, boolean byStake) {
		Vector ranked = new Vector();
		Vector scores = new Vector();
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.elementAt(i);
			if (p.words == null) {
				continue;
			}
			int score = 0;
			for (int j = 0; j < records.size(); j++) {
				String[] r = (String[]) records.elementAt(j);
				if (r[0].equals(p.account)) {
					score += byStake ? Integer.parseInt(r[3]) : 1;
				}
			}
			int at = 0;
			while (at < scores.size() && ((Integer) scores.elementAt(at)).intValue() >= score) {
				at++;
			}
			ranked.insertElementAt(p, at);
			scores.insertElementAt(new Integer(score), at);
		}
		return toRecords(slice(ranked, start, count));
	}

	// ---- the file of this machine's server ----

	private static void load() {
		lastAuid = "";
		players.removeAllElements();
		records.removeAllElements();
		texts.removeAllElements();
		gifts.removeAllElements();
		if (storeFile == null || !storeFile.exists()) {
			return;
		}
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(storeFile));
			try {
				lastAuid = in.readUTF();
				for (int n = in.readInt(); n > 0; n--) {
					Player p = new Player();
					p.auid = in.readUTF();
					p.account = in.readUTF();
					p.password = in.readUTF();
					p.name = in.readUTF();
					p.iconId = in.readInt();
					p.gold = in.readInt();
					p.paid = in.readInt();
					p.challengesSeen = in.readInt();
					int len = in.readInt();
					if (len >= 0) {
						p.words = new int[len];
						for (int i = 0; i < len; i++) {
							p.words[i] = in.readInt();
						}
					}
					p.detail = readBytes(in);
					p.save = readBytes(in);
					p.md5 = in.readUTF();
					p.key = in.readUTF();
					p.savedAt = in.readUTF();
					p.created = in.readLong();
					players.addElement(p);
				}
				for (int n = in.readInt(); n > 0; n--) {
					records.addElement(new String[] { in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF() });
				}
				for (int n = in.readInt(); n > 0; n--) {
					texts.addElement(in.readUTF());
				}
				for (int n = in.readInt(); n > 0; n--) {
					gifts.addElement(new String[] { in.readUTF(), in.readUTF(), in.readUTF() });
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void store() {
		if (storeFile == null) {
			return;
		}
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(storeFile));
			try {
				out.writeUTF(lastAuid);
				out.writeInt(players.size());
				for (int n = 0; n < players.size(); n++) {
					Player p = (Player) players.elementAt(n);
					out.writeUTF(p.auid);
					out.writeUTF(p.account);
					out.writeUTF(p.password);
					out.writeUTF(p.name);
					out.writeInt(p.iconId);
					out.writeInt(p.gold);
					out.writeInt(p.paid);
					out.writeInt(p.challengesSeen);
					out.writeInt(p.words == null ? -1 : p.words.length);
					if (p.words != null) {
						for (int i = 0; i < p.words.length; i++) {
							out.writeInt(p.words[i]);
						}
					}
					writeBytes(out, p.detail);
					writeBytes(out, p.save);
					out.writeUTF(p.md5 == null ? "" : p.md5);
					out.writeUTF(p.key);
					out.writeUTF(p.savedAt);
					out.writeLong(p.created);
				}
				out.writeInt(records.size());
				for (int n = 0; n < records.size(); n++) {
					String[] r = (String[]) records.elementAt(n);
					for (int i = 0; i < 4; i++) {
						out.writeUTF(r[i] == null ? "" : r[i]);
					}
				}
				out.writeInt(texts.size());
				for (int n = 0; n < texts.size(); n++) {
					out.writeUTF((String) texts.elementAt(n));
				}
				out.writeInt(gifts.size());
				for (int n = 0; n < gifts.size(); n++) {
					String[] g = (String[]) gifts.elementAt(n);
					for (int i = 0; i < 3; i++) {
						out.writeUTF(g[i]);
					}
				}
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static byte[] readBytes(DataInputStream in) throws java.io.IOException {
		int len = in.readInt();
		if (len < 0) {
			return null;
		}
		byte[] b = new byte[len];
		in.readFully(b);
		return b;
	}

	private static void writeBytes(DataOutputStream out, byte[] b) throws java.io.IOException {
		out.writeInt(b == null ? -1 : b.length);
		if (b != null) {
			out.write(b);
		}
	}
}
