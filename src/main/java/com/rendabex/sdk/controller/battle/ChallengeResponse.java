/*
 * Both the startBattle request body and its parsed reply; only battlekey is kept from the reply.
 */
package com.rendabex.sdk.controller.battle;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

/**
 * Sending a challenge letter (startBattle) to the users in vsuids (comma-separated) with a
 * declaration; the reply's "battlekey" names the battle the game then plays.
 */
public class ChallengeResponse extends GameMessage {
	private String battleKey;

	ChallengeResponse(MessageHandler handler, String vsUids, String talk, String from) {
		super(handler);
		beginMessage("startBattle");
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addTextTag("vsuids", vsUids);
		// The declaration is the only tag written through addCdataTag; the ids go as text tags.
		addCdataTag("talk", talk);
		body = endMessage();
		setContentLength();
	}

	/**
	 * Null until a reply carries battlekey.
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
