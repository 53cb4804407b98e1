/*
 * Collects the named values that ApiRequest sends as its data member; subclasses add setters that
 * call put.
 */
package cn.uc.gamesdk.model.request;

import org.json.JSONException;
import org.json.JSONObject;

/** The data part of a request: named values sent as one JSON object. */
public class RequestData {
	private final JSONObject values = new JSONObject();

	/**
	 * Putting a name again replaces its value; with a null value, JSONObject.put removes the name.
	 */
	public void put(String name, Object value) {
		try {
			values.put(name, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public JSONObject toJsonObject() {
		return values;
	}
}
