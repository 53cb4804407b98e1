/*
 * The two toast helpers differ only in how long the text stays on screen. The code texts cover the
 * gateway's return codes.
 */
package com.norvavel.payment.alipay;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for the person, and the texts of the gateway's return codes.
 */
public final class MessageUtil {

	public static void showMessage(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showNotification(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** The text of a return code of a recharge request. */
	public static String getErrorMessage(String returnCode) {
		if ("00000".equals(returnCode))
			return "成功";
		else if ("00201".equals(returnCode))
			return "充值类型错误";
		else if ("00202".equals(returnCode))
			return "充值失败";
		else if ("00205".equals(returnCode))
			return "充值处理中";
		// Any other code falls through to this text, null included, e.g. "99999" gives 未知错误(99999)
		// and null gives 未知错误(null).
		return "未知错误(" + returnCode + ")";
	}

	/** The text of a return code of a card submission. */
	public static String getReturnMessage(String returnCode) {
		// Card submissions use the same code texts as recharge requests.
		return getErrorMessage(returnCode);
	}
}
