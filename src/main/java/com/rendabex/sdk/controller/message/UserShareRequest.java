/*
 * Builds a userShare request with source, mission id, gid, type and current uid, and logs the
 * mission id and gid at debug level. extra and withGold are not sent. They are held so the
 * callback can read them back from the returned request, alongside the gold reply field.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.CSLog;
import com.rendabex.sdk.util.Utility;

public class UserShareRequest extends GameMessage {
	private String gold;
	private String extra;
	private boolean withGold;

	public UserShareRequest(MessageHandler context, String from, String mId, String mGid,
			String type, String extra, boolean withGold) {
		super(context);

		this.extra = extra;
		this.withGold = withGold;
		beginMessage("userShare");
		CSLog.debug(UserShareRequest.class, "mId == " + mId);
		CSLog.debug(UserShareRequest.class, "mGid == " + mGid);
		addTextTag("from", from);
		addTextTag("missionid", mId);
		addTextTag("gid", mGid);
		addTextTag("type", type);
		addTextTag("uid", Utility.getUid());

		body = endMessage();

		setContentLength();
	}

	@Override
	protected void setField(String name, String value) {
		// Does not call super.setField, so the base handling is replaced for every field; the
		// message branch does nothing.
		if (name.equals("message")) {

		}
	}

	@Override
	protected void onField(String name, String value) {
		if (name.equals("gold")) {
			gold = value;
		} else if (name.equals("fgold")) {

		}
	}

	public boolean isWithGold() {
		return withGold;
	}

	public String getExtra() {
		return extra;
	}

	public String getGold() {
		return gold;
	}

}
