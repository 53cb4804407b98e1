/*
 * Passes Response's three constructors through unchanged, for steps whose answer carries only a
 * code and a message.
 */
package cn.uc.gamesdk.model.result;

import android.content.Context;

public class OperationResult extends Response {

	public OperationResult(String message) {
		super(message);
	}

	public OperationResult(int code) {
		super(code);
	}

	public OperationResult(int status, String message, Context context) {
		super(status, message, context);
	}
}
