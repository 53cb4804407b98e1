/*
 * Checks password length and characters before a request, and reads the reply to a password
 * change. validatePassword and validateNewPassword apply the same rules with different error codes
 * and share one compiled pattern. updatePassword parses the reply and, when its result code is -1,
 * passes sid and timeout to the sid holder and stores game name, ucid and nickname in GameConfig
 * the way login does.
 */
package cn.uc.gamesdk.flow;

import android.content.Context;

import cn.uc.gamesdk.common.ErrorTypes;
import cn.uc.gamesdk.model.result.OperationResult;
import cn.uc.gamesdk.model.parser.ParsedResponse;
import cn.uc.gamesdk.model.parser.ResponseParser;
import cn.uc.gamesdk.util.Logger;
import cn.uc.gamesdk.model.GameConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class UpdatePwdHandler {

	public static OperationResult validatePassword(String password) {
		OperationResult psdResult;
		int length = password.length();
		// An empty password gives -114, and lengths 1 to 5 or over 20 give -111; for example "abc"
		// (length 3) gets -111.
		if (length < 6 || length > 20) {
			if (length == 0) {
				psdResult = new OperationResult(-114);
			} else {
				psdResult = new OperationResult(-111);
			}
			psdResult.setSuccess(false);
		} else {
			// Lengths 6 to 20 then fail with -116 if any character is outside letters, digits and
			// ASCII punctuation: "pass word" fails on the space, while "Pass_w0rd!" passes with
			// code 0.
			Matcher m = INVALID_CHAR_PATTERN.matcher(password);
			if (m.matches()) {
				psdResult = new OperationResult(-116);
				psdResult.setSuccess(false);
			} else {
				psdResult = new OperationResult(0);
				psdResult.setSuccess(true);
			}
		}
		return psdResult;
	}

	public static OperationResult updatePassword(String responseStr, Context context) {

		boolean status = false;
		ResponseParser parser = new ResponseParser(responseStr);
		ParsedResponse response = parser.parse();
		OperationResult updateResult = new OperationResult(response.getStatus(), response.getMessage(), context);
		// Branches on the result code, not on the raw status as login does.
		if (updateResult.getResultCode() == -1) {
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
				}
				if (obj.has("nickName")) {
					GameConfig.getInstance().setShortName(obj.getString("nickName"));
				}
			} catch (Exception e) {
				status = false;
				e.printStackTrace();
				if(obj.toString().length()>0)
					Logger.report(TAG, obj.toString(), context, ErrorTypes.errorType, ErrorTypes.parseJsonError);
			}
		}
		updateResult.setSuccess(status);
		return updateResult;
	}

	private static String TAG = UpdatePwdHandler.class.getSimpleName();
	/**
	 * Matches any string with at least one character that is not a letter, digit or ASCII
	 * punctuation; with CASE_INSENSITIVE, a-z covers capitals too.
	 */
	private static final Pattern INVALID_CHAR_PATTERN = Pattern.compile(".*[^a-z0-9\\p{Punct}].*", Pattern.CASE_INSENSITIVE);

	

	public static OperationResult validateNewPassword(String password) {
		OperationResult psdResult;
		int length = password.length();
		// Same rules as validatePassword, but empty gives -113, a bad length -112 and a bad
		// character -115.
		if (length < 6 || length > 20) {
			if (length == 0) {
				psdResult = new OperationResult(-113);
			} else {
				psdResult = new OperationResult(-112);
			}
			psdResult.setSuccess(false);
		} else {
			Matcher m = INVALID_CHAR_PATTERN.matcher(password);
			if (m.matches()) {
				psdResult = new OperationResult(-115);
				psdResult.setSuccess(false);
			} else {
				psdResult = new OperationResult(0);
				psdResult.setSuccess(true);
			}
		}
		return psdResult;
	}
}
