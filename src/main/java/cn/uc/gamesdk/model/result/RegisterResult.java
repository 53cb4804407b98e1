/*
 * Holds the new account's ucid, which is read back through getAccountId; it stays 0 until setUcid
 * runs.
 */
package cn.uc.gamesdk.model.result;

import android.content.Context;

public class RegisterResult extends Response {
	private long ucid;

	public RegisterResult(String message) {
		super(message);
	}

	public RegisterResult(int status, String message, Context context) {
		super(status, message, context);
	}

	public void setUcid(long ucid) {
		this.ucid = ucid;
	}

	public long getAccountId() {
		return ucid;
	}
}
