/*
 * Turns a registration reply into a RegisterResult and, on status 1, stores the new account's data
 * in the GameConfig singleton. The ucid goes both on the result and into GameConfig, and the short
 * name comes from the caller's accountName rather than from the reply.
 */
package cn.uc.gamesdk.flow;

import android.content.Context;

import cn.uc.gamesdk.common.ErrorTypes;
import cn.uc.gamesdk.model.result.RegisterResult;
import cn.uc.gamesdk.model.parser.ParsedResponse;
import cn.uc.gamesdk.model.parser.ResponseParser;
import cn.uc.gamesdk.util.Logger;
import cn.uc.gamesdk.model.GameConfig;

import org.json.JSONObject;

/**
 * Handle register flow
 */
public final class RegisterHandler {

	private static String TAG = RegisterHandler.class.getSimpleName();

	public static RegisterResult register(String responseStr, Context context, String accountName) {
		boolean status = false;
		ResponseParser parser = new ResponseParser(responseStr);
		ParsedResponse response = parser.parse();
		RegisterResult registerResult = new RegisterResult(response.getStatus(), response.getMessage(), context);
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
				int timeout = 0;
				if (obj.has("timeout")) {
					timeout = obj.getInt("timeout");
				} else {
					status = false;
				}
				// Success becomes updateSid's result; the ucid and gameName checks come later, so
				// a missing one still clears it.
				status = GameConfig.getInstance().getSid().updateSid(sid, timeout);
				if (obj.has("ucid")) {
					registerResult.setUcid(obj.getLong("ucid"));
					GameConfig.getInstance().setUcid(obj.getLong("ucid"));
				} else {
					status = false;
				}
				// Runs before the gameName check, so the short name is stored even if that check
				// then fails the registration.
				GameConfig.getInstance().setShortName(accountName);
				if (obj.has("gameName")) {
					GameConfig.getInstance().setGameName(obj.getString("gameName"));
				} else {
					status = false;
				}
				if (obj.has("isAlpha")) {
					int alpha = obj.getInt("isAlpha");
					if (alpha == 1) {
						registerResult.markAlpha();
					}
				}
			} catch (Exception e) {
				// Any read error fails the registration, and the report includes the exception
				// text.
				status = false;
				if(obj.toString().length()>0)
					Logger.report(TAG, obj.toString()+" parse failed!\n"+e.toString(), context, ErrorTypes.errorType, ErrorTypes.parseJsonError);
				e.printStackTrace();
			}
		}
		registerResult.setSuccess(status);
		return registerResult;
	}
}
