/*
 * Puts the log text into the request's data under the name content.
 */
package cn.uc.gamesdk.model.request;

public final class LogRecord extends RequestData {

	public void setContent(String content) {
		put("content", content);
	}
}
