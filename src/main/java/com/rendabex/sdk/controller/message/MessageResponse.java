/*
 * Builds a getMsgInfo request in its constructor and turns the reply's flat stream of name/value
 * fields into a list of messages plus four header strings. Each msg field starts a new
 * ControllerMessageData, and the message fields that follow fill that newest entry until the next
 * marker.
 */
package com.rendabex.sdk.controller.message;

import com.network.http.MessageHandler;
import com.rendabex.sdk.controller.data.ControllerMessageData;
import com.rendabex.sdk.net.GameMessage;
import com.rendabex.sdk.util.Utility;

import java.util.ArrayList;

/**
 * The getMsgInfo request (from, uid, type) and its reply: a result code and text, the state pair
 * the client keeps (skey, svalue), and per message a "msg" marker followed by mid, minfo, ruid,
 * rid, sname, sicon, mtime.
 */
public final class MessageResponse extends GameMessage {
	/**
	 * Kept in reply order and empty when the reply has no msg marker. getMessages returns this
	 * same list.
	 */
	private ArrayList<ControllerMessageData> messages = new ArrayList<ControllerMessageData>();
	/**
	 * code, desc, skey and svalue stay null until the reply sends them.
	 */
	private String code;
	private String desc;
	private String stateKey;
	private String stateValue;

	public MessageResponse(MessageHandler handler, String type, String from) {
		super(handler);
		beginMessage("getMsgInfo");
		addTextTag("from", from);
		addTextTag("uid", Utility.getUid());
		addTextTag("type", type);
		addSingleTag("msgs");
		addSingleTag("msg");
		body = endMessage();
		setContentLength();
	}

	public ArrayList<ControllerMessageData> getMessages() {
		return messages;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getStateKey() {
		return stateKey;
	}

	public String getStateValue() {
		return stateValue;
	}

	/**
	 * Message fields apply to the last "msg" marker; a field before the first marker is dropped.
	 */
	@Override
	protected void onField(String name, String value) {
		// Read before the branch, so on a msg marker it is the previous entry and goes unused.
		ControllerMessageData last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
		// Header fields are matched before the null test, so they are kept even when they arrive
		// before the first marker.
		if (name.equals("code")) {
			code = value;
		} else if (name.equals("desc")) {
			desc = value;
		} else if (name.equals("skey")) {
			stateKey = value;
		} else if (name.equals("svalue")) {
			stateValue = value;
		} else if (name.equals("msg")) {
			// For example, the fields msg, mid=7, minfo=a, msg, mid=8 give two entries: the first
			// with id 7 and info a, the second with id 8 and no info.
			ControllerMessageData data = new ControllerMessageData();
			// New entries start unread; no reply field here sets readed.
			data.readed = "0";
			messages.add(data);
		} else if (last == null) {
			return;
		} else if (name.equals("mid")) {
			// mid fills both id and messageId with the same value. Unknown names fall through and
			// are ignored.
			last.messageId = value;
			last.id = value;
		} else if (name.equals("minfo")) {
			last.info = value;
		} else if (name.equals("ruid")) {
			last.referUid = value;
		} else if (name.equals("rid")) {
			last.referId = value;
		} else if (name.equals("sname")) {
			last.senderName = value;
		} else if (name.equals("sicon")) {
			last.senderIcon = value;
		} else if (name.equals("mtime")) {
			last.sendTime = value;
		}
	}
}
