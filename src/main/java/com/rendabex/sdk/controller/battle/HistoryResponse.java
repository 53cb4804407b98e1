/*
 * Builds a battle list request and parses its reply as a flat stream of fields. Each battle field
 * opens a new BattleItem, each player field opens a new BattlePlayer in the current battle, and
 * the fields after them fill the newest one. aic is kept on its own and never attached to a
 * battle.
 */
package com.rendabex.sdk.controller.battle;

import com.network.http.MessageHandler;
import com.rendabex.sdk.module.battle.model.BattleItem;
import com.rendabex.sdk.module.battle.model.BattlePlayer;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

/**
 * A battle list request and its reply: the number of pages ("aic") and one "battle" record a
 * challenge letter, each followed by its "player" records.
 */
public class HistoryResponse extends GameMessage {
	/**
	 * -1 marks that no aic field has been parsed.
	 */
	private int totalCount = -1;
	private ArrayList<BattleItem> battles = new ArrayList<BattleItem>();

	/** cmd, then the request's tags as name, value pairs (uid and from are added). */
	HistoryResponse(MessageHandler handler, String cmd, String from, String... tags) {
		super(handler);
		beginMessage(cmd);
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		// Pairs are read two at a time; with an odd count the last name has no value and is
		// dropped, so five strings give two tags.
		for (int i = 0; i + 1 < tags.length; i += 2) {
			addTextTag(tags[i], tags[i + 1]);
		}
		addSingleTag("battle");
		addSingleTag("player");
		body = endMessage();
		setContentLength();
	}

	/** The number of pages, -1 when the reply gives none. */
	public int getTotalCount() {
		return totalCount;
	}

	public ArrayList<BattleItem> getBattles() {
		return battles;
	}

	/**
	 * Trims before parsing, so " 12" gives 12; a non-number such as "abc" gives 0 rather than an
	 * exception.
	 */
	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected void onField(String tag, String value) {
		if (tag.equals("aic")) {
			totalCount = toInt(value);
			return;
		} else if (tag.equals("battle")) {
			// A battle field starts a record and then falls through; no later branch matches it,
			// and the new battle has no players yet, so nothing else happens.
			battles.add(new BattleItem());
		} else if (battles.isEmpty()) {
			// Fields before the first battle are dropped.
			return;
		}
		BattleItem battle = battles.get(battles.size() - 1);
		ArrayList<BattlePlayer> players = battle.getPlayers();
		if (tag.equals("id")) {
			battle.id = value;
		} else if (tag.equals("name")) {
			battle.name = value;
		} else if (tag.equals("bid")) {
			battle.bid = value;
		} else if (tag.equals("bbid")) {
			battle.bbid = value;
		} else if (tag.equals("cost")) {
			battle.cost = toInt(value);
		} else if (tag.equals("talk")) {
			battle.declaration = value;
		} else if (tag.equals("endtime")) {
			battle.endTime = value;
		} else if (tag.equals("win")) {
			battle.winCount = toInt(value);
		} else if (tag.equals("status")) {
			battle.status = value;
		} else if (tag.equals("winuser")) {
			battle.winnerUserName = value;
		} else if (tag.equals("winname")) {
			battle.winnerName = value;
		} else if (tag.equals("time")) {
			battle.time = value;
		} else if (tag.equals("type")) {
			battle.type = toInt(value);
		} else if (tag.equals("player")) {
			players.add(new BattlePlayer());
		} else if (!players.isEmpty()) {
			BattlePlayer player = players.get(players.size() - 1);
			if (tag.equals("pid")) {
				player.id = value;
			} else if (tag.equals("pname")) {
				player.name = value;
			} else if (tag.equals("puser")) {
				player.userName = value;
			} else if (tag.equals("ppic")) {
				player.picUrl = value;
			} else if (tag.equals("psex")) {
				player.sex = value;
			} else if (tag.equals("pfriend")) {
				player.isFriend = "true".equals(value);
			} else if (tag.equals("pdesc")) {
				player.description = value;
			}
		}
	}
}
