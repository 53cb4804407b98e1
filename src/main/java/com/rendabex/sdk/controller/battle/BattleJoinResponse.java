/*
 * Both the joinBattle request body and its parsed reply: the constructor writes from, uid, bid and
 * bbid, and onField keeps the reply's battlekey.
 */
package com.rendabex.sdk.controller.battle;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

/**
 * Taking a challenge letter (joinBattle, by its bid and bbid); the reply's "battlekey" names the
 * battle the game then plays.
 */
public class BattleJoinResponse extends GameMessage {
	private String battleKey;

	BattleJoinResponse(MessageHandler handler, String bid, String bbid, String from) {
		super(handler);
		beginMessage("joinBattle");
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addTextTag("bid", bid);
		addTextTag("bbid", bbid);
		// The body must be complete before setContentLength measures it.
		body = endMessage();
		setContentLength();
	}

	/**
	 * Null until a reply with a battlekey field is parsed.
	 */
	public String getBattleKey() {
		return battleKey;
	}

	@Override
	protected void onField(String tag, String value) {
		if (tag.equals("battlekey")) {
			battleKey = value;
		}
	}
}
