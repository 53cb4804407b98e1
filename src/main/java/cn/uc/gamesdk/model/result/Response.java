/*
 * Holds a code, a message and a success flag. No constructor sets the flag to true, so callers set
 * it after checking the code, as the pay views do when the code is -1.
 */
package cn.uc.gamesdk.model.result;

import android.content.Context;

import cn.uc.gamesdk.common.ErrorMessages;

/**
 * The outcome of a step. A server status s gives the code -s (1 done gives -1, 2 pending -2, 3 log
 * in again -3); the message is the server's, else the one ErrorMessages holds for the code.
 */
public class Response {
	private String message;
	private boolean success;
	private int code;

	/**
	 * The code stays 0 here, and the message is kept exactly as given, even when it is null or
	 * empty.
	 */
	public Response(String message) {
		this.message = message;
	}

	public Response(int code) {
		this.code = code;
		this.message = text(code);
	}

	public Response(int status, String message, Context context) {
		this.code = -status;
		// For example, status 3 with an empty message gives code -3 and the text kept for -3, or
		// the text kept for 1 when there is none for -3.
		this.message = message != null && message.length() > 0 ? message : text(code);
	}

	private static String text(int code) {
		Object text = ErrorMessages.messages.get(code);
		return text != null ? (String) text : (String) ErrorMessages.messages.get(1);
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getCode() {
		return code;
	}

	public int getResultCode() {
		return code;
	}

	/** The account must still be activated with an alpha code. */
	public void markAlpha() {
		// Only the code changes; the message and the success flag stay as they were.
		code = -132;
	}
}
