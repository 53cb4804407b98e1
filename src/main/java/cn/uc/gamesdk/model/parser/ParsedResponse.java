/*
 * Holds the two envelope fields that ResponseParser reads. The constructor is package-private, so
 * only code in this package creates one.
 */
package cn.uc.gamesdk.model.parser;

/** The envelope of a server reply: status (1 = done) and message. */
public final class ParsedResponse {
	private final int status;
	private final String message;

	ParsedResponse(int status, String message) {
		this.status = status;
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
