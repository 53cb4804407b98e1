/*
 * Stand-in for the Alipay client's secure-pay service, which can't be had here: it takes the
 * order and answers as the client does when the person leaves it without paying (status 6001,
 * user cancelled), posting the result to the handler as message 1. Nothing is ever paid.
 */
package com.norvavel.payment.alipay;

import android.app.Activity;
import android.os.Handler;

public final class RemoteServiceBinder {
	public boolean invoke(String orderInfo, Handler handler, Activity activity) throws Exception {
		if (orderInfo == null) {
			throw new Exception("no order to pay");
		}
		handler.sendMessage(handler.obtainMessage(1, "resultStatus={6001};memo=用户取消;result="));
		return true;
	}
}
