/*
 * Builds a getUserPicList request and collects each pic record of the reply into a list of
 * PicItem, in reply order.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.controller.data.PicItem;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's catalogue of avatars (getUserPicList): one "pic" record each, with its id
 * ("picid", the index updateUserPic sends) and picture ("url", after the users' picture base).
 */
public final class PicListData extends GameMessage {
	private final ArrayList<PicItem> items = new ArrayList<PicItem>();

	public PicListData(MessageHandler handler, String from) {
		super(handler);
		beginMessage("getUserPicList");
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addSingleTag("pics");
		addSingleTag("pic");
		body = endMessage();
		setContentLength();
	}

	public List<PicItem> getItems() {
		return items;
	}

	@Override
	protected void onField(String name, String value) {
		if (name.equals("pic")) {
			items.add(new PicItem());
		} else if (name.equals("picid") && !items.isEmpty()) {
			items.get(items.size() - 1).picId = Integer.parseInt(value);
		} else if (name.equals("url") && !items.isEmpty()) {
			// For example, url a.png becomes the picture prefix followed by a.png. A repeated url
			// overwrites the earlier one.
			items.get(items.size() - 1).url = Utility.getPicUrlPrefix() + value;
		}
	}
}
