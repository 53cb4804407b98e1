/*
 * Turns server replies for login requests into OperationResult objects, and checks an account
 * name's format before a request is sent. Each reply method parses the text with ResponseParser
 * and builds the result from the parsed status and message. On status 1 it reads the JSON data
 * object, stores values such as game name, ucid and nickname in the shared GameConfig singleton,
 * and passes sid and timeout to its sid holder. Success is set on the result at the end, so
 * callers read both the code and the success flag.
 */
package cn.uc.gamesdk.flow;

import android.content.Context;

import cn.uc.gamesdk.common.ErrorTypes;
import cn.uc.gamesdk.model.result.OperationResult;
import cn.uc.gamesdk.model.parser.ParsedResponse;
import cn.uc.gamesdk.model.parser.ResponseParser;
import cn.uc.gamesdk.util.Logger;
import cn.uc.gamesdk.model.GameConfig;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Handle login flow
 */
public final class LoginHandler {

	private static String TAG = LoginHandler.class.getSimpleName();

	public static OperationResult checkAccountFormat(String username) {
		OperationResult loginResult;
		// matches() needs the whole name to fit, so only exactly six ASCII letters or digits pass:
		// "abc123" gives code 0 and success, while "abc12", "abc1234" or "abc_12" give -131.
		String pattern = "[a-zA-Z0-9]{6}";
		boolean invalidAccount = pattern.length() > 0 ? !Pattern.compile(pattern).matcher(username).matches() : false;
		if (invalidAccount) {
			loginResult = new OperationResult(-131);
			loginResult.setSuccess(false);
		} else {
			loginResult = new OperationResult(0);
			loginResult.setSuccess(true);
		}
		return loginResult;
	}

	/**
	 * Login according to login url result
	 * 
	 * @param context
	 *            : application context
	 */
	public static OperationResult login(String responseStr, Context context) {
		boolean status = false;
		ResponseParser parser = new ResponseParser(responseStr);
		ParsedResponse response = parser.parse();
		OperationResult loginResult = new OperationResult(response.getStatus(), response.getMessage(), context);
		if (response.getStatus() == 1) {
			JSONObject obj = (JSONObject) parser.getData();
			status = true;
			try {
				String sid = "";
				if (obj.has("sid")) {
					sid = obj.getString("sid");
					status = true;
				} else {
					status = false;
				}
				if (obj.has("gameName")) {
					GameConfig.getInstance().setGameName(obj.getString("gameName"));
				} else {
					status = false;
				}
				int timeout = 0;
				if (obj.has("timeout")) {
					timeout = obj.getInt("timeout");
				} else {
					status = false;
				}
				// From here success is whatever updateSid returns; the presence checks above reach
				// it only through the sid and timeout values passed in, and only an exception in
				// the reads below can still clear it.
				status = GameConfig.getInstance().getSid().updateSid(sid, timeout);
				if (obj.has("ucid")) {
					GameConfig.getInstance().setUcid(obj.getLong("ucid"));
				}
				if (obj.has("nickName")) {
					GameConfig.getInstance().setShortName(obj.getString("nickName"));
				}
				// isAlpha is optional; any value other than 1 leaves the result unmarked, and a
				// value that cannot be read as an int throws and clears success.
				if (obj.has("isAlpha")) {
					int alpha = obj.getInt("isAlpha");
					if (alpha == 1) {
						loginResult.markAlpha();
					}
				}
			} catch (Exception e) {
				status = false;
				e.printStackTrace();
				if(obj.toString().length()>0)
					Logger.report(TAG, obj.toString(), context, ErrorTypes.errorType, ErrorTypes.parseJsonError);
			}
		}
		loginResult.setSuccess(status);
		return loginResult;
	}

	/**
	 * Login according to login url result
	 * 
	 * @param context
	 *            : application context
	 */
	public static OperationResult loginWithPassword(String responseStr, Context context) {
		boolean status = false;
		ResponseParser parser = new ResponseParser(responseStr);
		ParsedResponse response = parser.parse();
		OperationResult loginResult = new OperationResult(response.getStatus(), response.getMessage(), context);
		if (response.getStatus() == 1) {
			JSONObject obj = (JSONObject) parser.getData();
			status = true;
			try {
				String sid = "";
				if (obj.has("sid")) {
					sid = obj.getString("sid");
					status = true;
				} else {
					status = false;
				}
				if (obj.has("gameName")) {
					GameConfig.getInstance().setGameName(obj.getString("gameName"));
				} else {
					status = false;
				}
				int timeout = 0;
				if (obj.has("timeout")) {
					timeout = obj.getInt("timeout");
				} else {
					status = false;
				}
				status = GameConfig.getInstance().getSid().updateSid(sid, timeout);
				if (obj.has("ucid")) {
					GameConfig.getInstance().setUcid(obj.getLong("ucid"));
					// The login name is the ucid as decimal text, so 12345 becomes "12345".
					GameConfig.getInstance().setLoginName(String.valueOf(obj.getLong("ucid")));
				}
				if (obj.has("nickName")) {
					GameConfig.getInstance().setShortName(obj.getString("nickName"));
				}
				// The referrer is cleared first so that a reply without a password field does not
				// keep the value from an earlier login.
				GameConfig.getInstance().setReferrer("");
				if (obj.has("password")) {
					GameConfig.getInstance().setReferrer(obj.getString("password"));
				}
			} catch (Exception e) {
				status = false;
				e.printStackTrace();
				if(obj.toString().length()>0)
					Logger.report(TAG, obj.toString(), context, ErrorTypes.errorType, ErrorTypes.parseJsonError);
			}
		}
		loginResult.setSuccess(status);
		return loginResult;
	}

	/**
	 * Used where only the outcome matters: success is true just for status 1, and no data fields
	 * are read or stored.
	 */
	public static OperationResult handleResponse(String responseStr, Context context) {
		ResponseParser parser = new ResponseParser(responseStr);
		ParsedResponse response = parser.parse();

		boolean status = false;
		OperationResult loginResult = new OperationResult(response.getStatus(), response.getMessage(), context);
		if (response.getStatus() == 1) {
			status = true;
		}
		loginResult.setSuccess(status);
		return loginResult;
	}
}
