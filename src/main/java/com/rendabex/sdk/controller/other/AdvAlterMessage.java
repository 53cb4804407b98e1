/*
 * Builds the advAlter request body from the user id and ad fields plus an MD5 signature, then
 * reads the gold amount back out of the reply fields.
 */
package com.rendabex.sdk.controller.other;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Encript;
import com.rendabex.sdk.util.Utility;

public final class AdvAlterMessage extends GameMessage {
	private int gold;

	public AdvAlterMessage(MessageHandler handler, String from, String advId, String advType, String advPvd, String advFrom, String state) {
		super(handler);
		beginMessage("advAlter");
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addTextTag("advid", advId);
		addTextTag("advtype", advType);
		addTextTag("advpvd", advPvd);
		addTextTag("advfrom", advFrom);
		addTextTag("state", state);
		// The hash input order differs from the tag order: uid, advId, advFrom, advPvd, state,
		// advType, then a fixed suffix. A null field joins as the text "null".
		addTextTag("md5", Encript.md5(Utility.getUid() + advId + advFrom + advPvd + state+advType + "YOUR_ADV_SALT"));
		body = this.endMessage();
		setContentLength();
	}
	
	@Override
	protected final void onField(String tagName, String tagValue) {
		if (tagName.equals("gold")) {
			// Non-numeric text throws NumberFormatException; gold stays 0 when the reply has no
			// gold field.
			gold = Integer.parseInt(tagValue);
		}
	}

	public final int getGold() {
		return gold;
	}
}
