/*
 * Requests one page of a user list for a type, user id, page number and page size, and turns the
 * reply into DownloadTaskInfo entries. onField works as a small state machine: an iu field starts
 * a new entry, and later vid, n, upic, f, l, s and ulen fields fill the most recent one. utalk is
 * kept as the talk text and aic as the total count; ac is matched and ignored.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.controller.data.DownloadTaskInfo;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

public final class UserListRequest extends GameMessage {
	private ArrayList users;
	private String talk;
	private String totalCount;
	private String type;
	/**
	 * Nothing in this class sets hasMore from the reply; it changes only through setHasMore.
	 */
	private boolean hasMore = false;

	public UserListRequest(MessageHandler context, String type, String uid, int pageNo,
			int pageSize, String from) {
		super(context);
		users = new ArrayList();
		beginMessage("getUserList");
		addTextTag("type", type);
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addTextTag("userid", uid);
		addTextTag("pn", pageNo + "");
		addTextTag("ps", pageSize + "");
		addSingleTag("lu");
		addSingleTag("iu");
		body = endMessage();
		setContentLength();
	}

	public void setHasMore(boolean more) {
		hasMore = more;
	}

	public ArrayList getUsers() {
		return users;
	}

	public int getTotalCount() {
		// Null means no aic field arrived and gives 0. A non-numeric aic makes Integer.parseInt
		// throw NumberFormatException.
		return totalCount == null ? 0 : Integer.parseInt(totalCount);
	}

	public String getTalk() {
		return talk == null ? "" : talk;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	@Override
	protected void onField(String name, String value) {
		if (name.equals("utalk"))
			talk = value;
		else if (name.equals("ac"));
		else if (name.equals("aic"))
			totalCount = value;
		else if (name.equals("iu")) {
			// The entry branches below accept fields only while type equals iu, so this assignment
			// is what lets them fill the new entry.
			type = "iu";
			DownloadTaskInfo downApk = new DownloadTaskInfo();
			users.add(downApk);
		} else if (name.equals("vid") && type.equals("iu"))
			((DownloadTaskInfo) users.get(users.size() - 1)).id = value;
		else if (name.equals("n") && type.equals("iu"))
			((DownloadTaskInfo) users.get(users.size() - 1)).name = value;
		else if (name.equals("upic") && type.equals("iu"))
			((DownloadTaskInfo) users.get(users.size() - 1)).picUrl = (Utility
					.getPicUrlPrefix() + value);
		else if (name.equals("f") && type.equals("iu")) {
			// Only the exact text true sets friend. Any other non-null value clears it, and null
			// leaves it unchanged.
			if (value != null) {
				if (value.equals("true"))
					((DownloadTaskInfo) users.get(users.size() - 1)).friend = true;
				else
					((DownloadTaskInfo) users.get(users.size() - 1)).friend = false;
			}
		} else if (name.equals("l") && type.equals("iu")) {

			((DownloadTaskInfo) users.get(users.size() - 1)).level = value;
		} else if (name.equals("s") && type.equals("iu")) {
			((DownloadTaskInfo) users.get(users.size() - 1)).status = value;
		} else if (name.equals("ulen") && type.equals("iu"))
			((DownloadTaskInfo) users.get(users.size() - 1)).length = value;
	}
}
