package cn.uc.gamesdk.model.parser;

import org.json.JSONObject;

/**
 * Reads a server reply {"status":1,"message":"...","data":{...}}. A missing or unreadable reply
 * parses as status 11 (network busy) with no message.
 */
public final class ResponseParser {
	/**
	 * The reply text as given; every parse call parses it again.
	 */
	private final String raw;
	private Object data;

	public ResponseParser(String raw) {
		this.raw = raw;
	}

	public ParsedResponse parse() {
		try {
			JSONObject reply = new JSONObject(raw);
			// data is read before status, so a reply that has data but no readable status leaves
			// data filled even though parse returns status 11.
			data = reply.opt("data");
			return new ParsedResponse(reply.getInt("status"), reply.optString("message"));
		} catch (Exception e) {
			return new ParsedResponse(11, "");
		}
	}

	public Object getData() {
		return data;
	}
}
