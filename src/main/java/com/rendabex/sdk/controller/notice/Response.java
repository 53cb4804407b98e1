/*
 * Builds the getSimpleMsgInfo request in its constructor and parses the reply tag by tag in
 * onField, collecting a BannerData per "banner" tag and a PkItem per "pk" tag. inPk remembers
 * which kind of record was opened last, so field names both kinds share (type, title, content,
 * img) land on the right one. The lists start empty, and the getters return those same lists, so
 * callers read them once parsing ends.
 */
package com.rendabex.sdk.controller.notice;

import com.network.http.MessageHandler;
import com.rendabex.sdk.controller.data.BannerData;
import com.rendabex.sdk.controller.data.PkItem;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

/**
 * The notices of a page (getSimpleMsgInfo, by page key and type: "a" pop-up notices, "4" the
 * welcome banner, "9" the PK area's banners and feed) and the reply: its "code", then a
 * "banner" record per notice and a "pk" record per feed entry.
 */
public class Response extends GameMessage {
	private String resultCode = "";
	private ArrayList<BannerData> messages = new ArrayList<BannerData>();
	private ArrayList<PkItem> pkItems = new ArrayList<PkItem>();
	private boolean inPk;

	/**
	 * Package-visible, so only this package builds it; the body is finished before
	 * setContentLength runs, so the length matches what is sent.
	 */
	Response(MessageHandler handler, String type, String from) {
		super(handler);
		beginMessage("getSimpleMsgInfo");
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addTextTag("type", type);
		addSingleTag("banner");
		addSingleTag("pk");
		body = endMessage();
		setContentLength();
	}

	public String getResultCode() {
		return resultCode;
	}

	public ArrayList<BannerData> getMessages() {
		return messages;
	}

	public ArrayList<PkItem> getPkItems() {
		return pkItems;
	}

	@Override
	protected void onField(String tag, String value) {
		// Tags arrive in reply order and fill the record opened last: banner, title=A, pk, title=B
		// gives the banner the title A and the pk item the title B.
		if (tag.equals("code")) {
			resultCode = value;
		} else if (tag.equals("banner")) {
			messages.add(new BannerData());
			inPk = false;
		} else if (tag.equals("pk")) {
			pkItems.add(new PkItem());
			inPk = true;
		} else if (inPk) {
			// pkItems is never empty here, since inPk only turns true right after an item is
			// added.
			PkItem item = pkItems.get(pkItems.size() - 1);
			if (tag.equals("id")) {
				item.id = value;
			} else if (tag.equals("type")) {
				item.type = value;
			} else if (tag.equals("title")) {
				item.title = value;
			} else if (tag.equals("content")) {
				item.content = value;
			} else if (tag.equals("img")) {
				item.imageUrl = value;
			} else if (tag.equals("vid")) {
				item.vid = value;
			} else if (tag.equals("name")) {
				item.name = value;
			} else if (tag.equals("toppid")) {
				item.topPid = value;
			} else if (tag.equals("url")) {
				item.url = value;
			}
		} else if (!messages.isEmpty()) {
			BannerData banner = messages.get(messages.size() - 1);
			if (tag.equals("type")) {
				banner.type = value;
			} else if (tag.equals("link")) {
				banner.link = value;
			} else if (tag.equals("title")) {
				banner.title = value;
			} else if (tag.equals("content")) {
				banner.content = value;
			} else if (tag.equals("img")) {
				banner.imageUrl = value;
			} else if (tag.equals("typeid")) {
				banner.typeId = value;
			}
		}
	}
}
