/*
 * Builds a getOtherGameInfo request in its constructor. onField then parses the reply, one field
 * at a time, into four strings that each start empty.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

/**
 * The two rows of a game's status panel on the PK area page (getOtherGameInfo; the first commit
 * names no command for it): "status" (the players' row) and "friend" (the friends' row), each
 * with the page key that a click on the row opens ("statuspage", "friendpage"). The game is
 * named by id and unique code, or by package name alone.
 */
public final class ErrorResult extends GameMessage {
	/**
	 * All four start empty, so a reply that lacks a field yields an empty string rather than null.
	 */
	private String subtitle = "";
	private String iconUrl = "";
	private String titleTarget = "";
	private String subtitleTarget = "";

	public ErrorResult(MessageHandler handler, String gameId, String gunIqCode, String packageName, String from) {
		super(handler);
		beginMessage("getOtherGameInfo");
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		// Null identifiers become empty strings, so all three tags are always sent. For example, a
		// game known only by package name sends gameid and guniqcode empty.
		addTextTag("gameid", gameId == null ? "" : gameId);
		addTextTag("guniqcode", gunIqCode == null ? "" : gunIqCode);
		addTextTag("pkg", packageName == null ? "" : packageName);
		// setContentLength runs last, once body holds the finished message.
		body = endMessage();
		setContentLength();
	}

	/** The text of the status row. */
	public String getSubtitle() {
		return subtitle;
	}

	/** The text of the friends' row. */
	public String getIconUrl() {
		return iconUrl;
	}

	/** The page key the status row opens. */
	public String getTitleTarget() {
		return titleTarget;
	}

	/** The page key the friends' row opens. */
	public String getSubtitleTarget() {
		return subtitleTarget;
	}

	@Override
	protected void onField(String name, String value) {
		// Each recognised name overwrites its field, so a repeated name keeps the last value.
		// Other names are ignored, and a missing one leaves the empty default.
		if (name.equals("status")) {
			subtitle = value;
		} else if (name.equals("friend")) {
			iconUrl = value;
		} else if (name.equals("statuspage")) {
			titleTarget = value;
		} else if (name.equals("friendpage")) {
			subtitleTarget = value;
		}
	}
}
