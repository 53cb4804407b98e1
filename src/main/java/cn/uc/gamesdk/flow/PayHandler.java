/*
 * Turns charge replies into ChargeResult or PayUrlResult objects. Both methods parse the reply,
 * build the result from its status and message, and branch on the result code that result reports.
 * Code -1 reads sid, timeout and order data and sets pay state 1; -2 sets pay state 0 and counts
 * as success; -3 and any other code leave success false. The sid and timeout go to the sid holder
 * in the GameConfig singleton, as in the login flow.
 */
package cn.uc.gamesdk.flow;

import android.content.Context;

import cn.uc.gamesdk.common.ErrorTypes;
import cn.uc.gamesdk.model.result.ChargeResult;
import cn.uc.gamesdk.model.result.PayUrlResult;
import cn.uc.gamesdk.model.parser.ParsedResponse;
import cn.uc.gamesdk.model.parser.ResponseParser;
import cn.uc.gamesdk.util.Logger;
import cn.uc.gamesdk.model.GameConfig;

import org.json.JSONObject;

/**
 * Payment
 */
public final class PayHandler {

	private static String TAG = PayHandler.class.getSimpleName();

	// 充值
	public static ChargeResult pay(String responseStr, Context context) {
		boolean status = false;

		ResponseParser parser = new ResponseParser(responseStr);
		ParsedResponse response = parser.parse();
		ChargeResult chargeResult = new ChargeResult(response.getStatus(), response.getMessage(), context);
		if (chargeResult.getResultCode() == -1) {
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
				// Success is reset to updateSid's return here, so a missing sid or timeout affects
				// it only through the values passed in.
				status = GameConfig.getInstance().getSid().updateSid(sid, timeout);
				if (obj.has("orderId")) {
					chargeResult.setOrderId(obj.getString("orderId"));
				}
				// Pay state 1 is set whatever updateSid returned, so callers need the success flag
				// as well.
				chargeResult.setPayState(1);
			} catch (Exception e) {
				status = false;
				if(obj.toString().length()>0)
					Logger.report(TAG, obj.toString()+" parse failed!", context, ErrorTypes.errorType, ErrorTypes.parseJsonError);
				e.printStackTrace();
			}
		}else if(chargeResult.getResultCode()==-3){
			//nothing to do
		}else if (chargeResult.getResultCode()==-2){
			// Code -2 counts as success with pay state 0, and no data is read.
			chargeResult.setPayState(0);
			status = true;
		}
		chargeResult.setSuccess(status);
		return chargeResult;
	}
	
	// Charge whose response carries a pay URL
	public static PayUrlResult payWithUrl(String responseStr,Context context){
		boolean status = false;
		ResponseParser parser = new ResponseParser(responseStr);
		ParsedResponse response = parser.parse();
		PayUrlResult payUrlResult = new PayUrlResult(response.getStatus(), response.getMessage(), context);
		if (payUrlResult.getResultCode() == -1) {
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
				status = GameConfig.getInstance().getSid().updateSid(sid, timeout);
				if (obj.has("orderId")) {
					payUrlResult.setOrderId(obj.getString("orderId"));
				}
				// Unlike sid and timeout, a missing payUrl is checked after updateSid, so it does
				// clear success.
				if(obj.has("payUrl")){
					payUrlResult.setPayUrl(obj.getString("payUrl"));
				}else{
					status = false;
				}
				payUrlResult.setPayState(1);
			} catch (Exception e) {
				status = false;
				if(obj.toString().length()>0)
					Logger.report(TAG, obj.toString()+" parse failed!", context, ErrorTypes.errorType, ErrorTypes.parseJsonError);
				e.printStackTrace();
			}
		}else if(payUrlResult.getResultCode()==-3){
			//nothing to do
		}else if (payUrlResult.getResultCode()==-2){
			payUrlResult.setPayState(0);
			status = true;
		}
		payUrlResult.setSuccess(status);
		return payUrlResult;
	}
}
